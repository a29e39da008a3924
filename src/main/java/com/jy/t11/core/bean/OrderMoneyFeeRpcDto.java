/*
 * Holds one fee item of an order's amount breakdown: a fee code paired with its price.
 */
package com.jy.t11.core.bean;

/**
 * 子订单金额明细费用项dto
 */
public class OrderMoneyFeeRpcDto extends Bean {
	private String feeCode;
	/**
	 * The price is a String, so it must be parsed before any arithmetic.
	 */
	private String feePrice;
	public String getFeeCode() {
		return feeCode;
	}
	public String getFeePrice() {
		return feePrice;
	}

	public void setFeeCode(String feeCode) {
		this.feeCode = feeCode;
	}
	public void setFeePrice(String feePrice) {
		this.feePrice = feePrice;
	}
}
