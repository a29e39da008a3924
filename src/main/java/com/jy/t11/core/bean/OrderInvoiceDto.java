/*
 * Holds the invoice details for an order: content and head types, tax number, title, invoice kind
 * and the receiver's email, mobile and name. It extends BaseEvent rather than Bean. contentType
 * and headType start at 1 while uniqueType starts at the int default 0 and the String fields at
 * null.
 */
package com.jy.t11.core.bean;

import com.jy.t11.core.event.BaseEvent;

public class OrderInvoiceDto extends BaseEvent {
	private int contentType = 1;   // contentType  发票内容类型   1:商品明细
	/**
	 * Starts at 1, so an invoice built without calling setHeadType carries head type 1 from the
	 * codes listed below.
	 */
	private int headType = 1;
	// headType 抬头类型:1--个人; 2--单位;
	private String taxNo;
	// taxNo 发票为单位时,此字段为除增值税普通发票外的其他发票,为纳税人识别号,非必须(没则传空)
	private String title;
	// title 发票抬头
	private int uniqueType;
	// uniqueType 开票类型:0--普票,1--电子
	private String email;
	// email 收票人邮箱
	private String mobile;
	// mobile 收票人手机号
	private String receiverName;
	// receiverName 收票人姓名

	public int getContentType() {
		return contentType;
	}

	public String getEmail() {
		return email;
	}

	public int getHeadType() {
		return headType;
	}

	public String getMobile() {
		return mobile;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getTaxNo() {
		return taxNo;
	}

	public String getTitle() {
		return title;
	}

	public int getUniqueType() {
		return uniqueType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHeadType(int headType) {
		this.headType = headType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUniqueType(int uniqueType) {
		this.uniqueType = uniqueType;
	}

	/**
	 * Prints all eight fields, including the receiver's email and mobile.
	 */
	@Override
	public String toString() {
		return "OrderInvoiceDto{" +
				"contentType=" + contentType +
				", headType=" + headType +
				", taxNo='" + taxNo + '\'' +
				", title='" + title + '\'' +
				", uniqueType=" + uniqueType +
				", email='" + email + '\'' +
				", mobile='" + mobile + '\'' +
				", receiverName='" + receiverName + '\'' +
				'}';
	}
}
