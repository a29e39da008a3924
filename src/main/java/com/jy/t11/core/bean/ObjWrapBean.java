/*
 * Serves as a generic response wrapper: five lists typed by T sit beside coupon and gift lists of
 * fixed types, paging values and price totals. Which fields are filled depends on the response
 * being parsed. The class does no checking or computing and keeps whatever its setters receive. T
 * lets one class carry different element types, returned from the getters without casts.
 */
package com.jy.t11.core.bean;

import com.jy.t11.core.aservice.cart.CartCouponBean;
import com.jy.t11.core.aservice.cart.GiftSkusBean;

import java.util.List;

public class ObjWrapBean<T> extends Bean {
	private String adword;
	private String adword3;
	private int count;
	/**
	 * Fixed to CartCouponBean, while couponList next to it takes its element type from T.
	 */
	private List<CartCouponBean> couponDtos;
	/**
	 * couponList, list, orderList, resultDetailDtos and skuResDtos are the five lists that share
	 * the element type T, so one instance can carry a single kind of element in all of them.
	 */
	private List<T> couponList;
	private int couponNum;
	private int couponType;
	private int exchangeSkuLimit;
	private int giftCouponNum;
	private int giftLimit;
	/**
	 * giftResDtos is a list of GiftSkusBean while giftSkuChecked below holds a single
	 * GiftSkusBean, not a list.
	 */
	private List<GiftSkusBean> giftResDtos;
	private GiftSkusBean giftSkuChecked;
	private int historyCouponNum;
	private String label;
	private double lackPrice;
	private List<T> list;
	private boolean matchFlag;
	private List<T> orderList;
	/**
	 * page is a PageInfoBean object, while pageNo, pageNum and pageSize are separate ints; none of
	 * them is derived from the others here.
	 */
	private PageInfoBean page;
	private int pageNo;
	private int pageNum;
	private int pageSize;
	/**
	 * Both promtExchange fields are lists of GiftSkusBean; unlike giftSkuChecked, the Checked
	 * field here holds a list.
	 */
	private List<GiftSkusBean> promtExchangeSkuResDtos;
	private List<GiftSkusBean> promtExchangeSkusChecked;
	private double promtPrice;
	private double restFee;
	private List<T> resultDetailDtos;
	private List<T> skuResDtos;
	private double startFee;
	private double subPrice;
	/**
	 * totalFee is an int while totalPrice, subPrice, startFee, restFee, promtPrice, lackPrice and
	 * value are doubles, so values read into it are whole numbers.
	 */
	private int totalFee;
	private int totalNum;
	private double totalPrice;
	private int type;
	private double value;
	public String getAdword() {
		return adword;
	}

	public String getAdword3() {
		return adword3;
	}

	public int getCount() {
		return count;
	}

	public List<CartCouponBean> getCouponDtos() {
		return couponDtos;
	}

	public List<T> getCouponList() {
		return couponList;
	}

	public int getCouponNum() {
		return couponNum;
	}

	public int getCouponType() {
		return couponType;
	}

	public int getExchangeSkuLimit() {
		return exchangeSkuLimit;
	}

	public int getGiftCouponNum() {
		return giftCouponNum;
	}

	public int getGiftLimit() {
		return giftLimit;
	}

	public List<GiftSkusBean> getGiftResDtos() {
		return giftResDtos;
	}

	public GiftSkusBean getGiftSkuChecked() {
		return giftSkuChecked;
	}

	public int getHistoryCouponNum() {
		return historyCouponNum;
	}

	public String getLabel() {
		return label;
	}

	public double getLackPrice() {
		return lackPrice;
	}

	public List<T> getList() {
		return list;
	}

	public List<T> getOrderList() {
		return orderList;
	}

	public PageInfoBean getPage() {
		return page;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<GiftSkusBean> getPromtExchangeSkuResDtos() {
		return promtExchangeSkuResDtos;
	}

	public List<GiftSkusBean> getPromtExchangeSkusChecked() {
		return promtExchangeSkusChecked;
	}

	public double getPromtPrice() {
		return promtPrice;
	}

	public double getRestFee() {
		return restFee;
	}

	public List<T> getResultDetailDtos() {
		return resultDetailDtos;
	}

	public List<T> getSkuResDtos() {
		return skuResDtos;
	}

	public double getStartFee() {
		return startFee;
	}

	public double getSubPrice() {
		return subPrice;
	}

	public int getTotalFee() {
		return this.totalFee;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public double getTotalPrice() {
		return totalPrice;
	}

	public int getType() {
		return type;
	}

	public double getValue() {
		return value;
	}

	public boolean isMatchFlag() {
		return matchFlag;
	}

	public void setAdword(String adword) {
		this.adword = adword;
	}

	public void setAdword3(String adword3) {
		this.adword3 = adword3;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCouponDtos(List<CartCouponBean> couponDtos) {
		this.couponDtos = couponDtos;
	}

	public void setCouponList(List<T> couponList) {
		this.couponList = couponList;
	}

	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public void setExchangeSkuLimit(int exchangeSkuLimit) {
		this.exchangeSkuLimit = exchangeSkuLimit;
	}

	public void setGiftCouponNum(int giftCouponNum) {
		this.giftCouponNum = giftCouponNum;
	}

	public void setGiftLimit(int giftLimit) {
		this.giftLimit = giftLimit;
	}

	public void setGiftResDtos(List<GiftSkusBean> giftResDtos) {
		this.giftResDtos = giftResDtos;
	}

	public void setGiftSkuChecked(GiftSkusBean giftSkuChecked) {
		this.giftSkuChecked = giftSkuChecked;
	}

	public void setHistoryCouponNum(int historyCouponNum) {
		this.historyCouponNum = historyCouponNum;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setLackPrice(double lackPrice) {
		this.lackPrice = lackPrice;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public void setMatchFlag(boolean matchFlag) {
		this.matchFlag = matchFlag;
	}

	public void setOrderList(List<T> orderList) {
		this.orderList = orderList;
	}

	public void setPage(PageInfoBean page) {
		this.page = page;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPromtExchangeSkuResDtos(List<GiftSkusBean> promtExchangeSkuResDtos) {
		this.promtExchangeSkuResDtos = promtExchangeSkuResDtos;
	}

	public void setPromtExchangeSkusChecked(List<GiftSkusBean> promtExchangeSkusChecked) {
		this.promtExchangeSkusChecked = promtExchangeSkusChecked;
	}

	public void setPromtPrice(double promtPrice) {
		this.promtPrice = promtPrice;
	}

	public void setRestFee(double restFee) {
		this.restFee = restFee;
	}

	public void setResultDetailDtos(List<T> resultDetailDtos) {
		this.resultDetailDtos = resultDetailDtos;
	}

	public void setSkuResDtos(List<T> skuResDtos) {
		this.skuResDtos = skuResDtos;
	}

	public void setStartFee(double startFee) {
		this.startFee = startFee;
	}

	public void setSubPrice(double subPrice) {
		this.subPrice = subPrice;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(double value) {
		this.value = value;
	}

    /**
     * Prints only orderList and page, so the text shows none of the other lists or totals; each
     * orderList element appears through T's own toString.
     */
    @Override
    public String toString() {
        return "ObjWrapBean{" +
                "orderList=" + orderList +
                ", page=" + page +
                '}';
    }
}
