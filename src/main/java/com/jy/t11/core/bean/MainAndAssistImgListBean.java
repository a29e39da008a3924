/*
 * Describes one carousel item for a product: an image or video address, a cover image, a sort
 * position, a sku id and two int type codes.
 */
package com.jy.t11.core.bean;

public class MainAndAssistImgListBean extends Bean {
	/**
	 * 輪播圖類型 0=圖片;1=視頻'
	 */
	private int bannerType;
	// 图片的封面图
	private String coverImgurl;
	// 图片或视频地址
	private String imgUrl;
	// 商品id
	private long skuId;
	// 轮播图排序
	private int sort;
	private int type;

	public int getBannerType() {
		return bannerType;
	}

	public String getCoverImgurl() {
		return coverImgurl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public long getSkuId() {
		return skuId;
	}

	public int getSort() {
		return sort;
	}

	public int getType() {
		return type;
	}

	public void setBannerType(int bannerType) {
		this.bannerType = bannerType;
	}

	public void setCoverImgurl(String coverImgurl) {
		this.coverImgurl = coverImgurl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Lists imgUrl, coverImgurl, sort, type and skuId; bannerType does not appear in the text.
		return "MainAndAssistImgListBean{" +
				"imgUrl='" + imgUrl + '\'' +
				", coverImgurl='" + coverImgurl + '\'' +
				", sort=" + sort +
				", type=" + type +
				", skuId=" + skuId +
				'}';
	}
}
