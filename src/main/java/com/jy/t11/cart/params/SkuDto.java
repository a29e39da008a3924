/*
 * Identifies one cart line by store id and sku id, together with its checked state and quantity.
 * The shorter constructors leave isCheck false and amount 0 through Java field defaults.
 */
package com.jy.t11.cart.params;

import com.jy.t11.core.bean.Bean;

public class SkuDto extends Bean {

	/**
	 * 商品id
	 */
	private long skuId;

	/**
	 * 门店id
	 */
	private String storeId;

	/**
	 * 是否选中
	 */
	private boolean isCheck;

	/**
	 * 买家购买商品数量
	 */
	private int amount;

	public SkuDto(String storeId, long skuId, boolean isCheck, int amount) {
		this.storeId = storeId;
		this.skuId = skuId;
		this.isCheck = isCheck;
		this.amount = amount;
	}

	/**
	 * amount is not assigned here, so it stays 0.
	 */
	public SkuDto(String storeId, long skuId,boolean isCheck) {
		this.storeId = storeId;
		this.skuId = skuId;
		this.isCheck = isCheck;
	}

	/**
	 * isCheck stays false and amount stays 0.
	 */
	public SkuDto(String storeId, long skuId) {
		this.storeId = storeId;
		this.skuId = skuId;
	}

	/**
	 * 是否选中
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public String toString() {
		// Lists all four fields, with storeId printed as "null" when it is unset.
		return "SkuDto{" +
				"storeId=" + storeId +
				", skuId=" + skuId +
				", isCheck=" + isCheck +
				", amount=" + amount +
				'}';
	}
}
