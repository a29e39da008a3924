/*
 * Models an order's detail as a small tree of data holders: the outer class keeps order-level
 * amounts, times, invoice text and status, plus a list of OrderItemsBean entries, a list of
 * OrderPaymentBean entries and one StoreInfoBean. Every field sits behind one plain accessor pair,
 * so the types have no behavior of their own and fastjson can fill them through those accessors.
 * Only the two unit fields of each item carry a custom BuyUnitCodec for reading and writing.
 * Nothing here computes, validates or cross-checks values; each getter returns the value last set.
 */
package com.jy.t11.takeself.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.aservice.cart.SkuBean;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * Unlike its three nested types, the outer class does not extend Bean; it owns one StoreInfoBean
 * and two lists whose elements are the nested OrderItemsBean and OrderPaymentBean types.
 */
public class TakeSelfOrderDetailBean {
  /**
   * One entry of the outer orderItems list. Its orderId and storeId are separate fields with no
   * link to the enclosing bean's values, so they match only if the source data does.
   */
  public static class OrderItemsBean extends Bean {
    private String afterSaleInvalidMsg;
    private int afterSaleState;
    private double buySaleRatio;
    /**
     * Read and written through BuyUnitCodec rather than fastjson's default field mapping, so the
     * JSON form of this value is whatever that codec defines; without the annotation the unit
     * would go through default mapping instead.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class,serializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    private String categoryName;
    private String id;
    private int itemType;
    private String logoImgUrl;
    private int mark;
    private String orderId;
    private double oriPrice;
    private double price;
    private String productName;
    private double saleAmount;
    private int saleMode;
    /**
     * Uses the same codec as buyUnit. buySaleRatio is held separately, and no code here uses it to
     * convert between the buy unit and the sale unit.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class,serializeUsing = BuyUnitCodec.class)
    private BuyUnit saleUnit;
    private double showPrice;
    private long skuId;
    /**
     * Reuses the nested property type from the cart's SkuBean, so a change to that type also
     * changes how item properties are read here.
     */
    private SkuBean.SkuPropBean skuProps;
    private String specDesc;
    private String storeId;
    /**
     * Stored as delivered; nothing multiplies oriPrice by saleAmount or sums anything, so keeping
     * it consistent is up to whoever sets it.
     */
    private double totalOriPrice;

    public String getAfterSaleInvalidMsg() {
      return afterSaleInvalidMsg;
    }

    public int getAfterSaleState() {
      return afterSaleState;
    }

    public double getBuySaleRatio() {
      return buySaleRatio;
    }

    public BuyUnit getBuyUnit() {
      return buyUnit;
    }

    public String getCategoryName() {
      return categoryName;
    }

    public String getId() {
      return id;
    }

    public int getItemType() {
      return itemType;
    }

    public String getLogoImgUrl() {
      return logoImgUrl;
    }

    public int getMark() {
      return mark;
    }

    public String getOrderId() {
      return orderId;
    }

    public double getOriPrice() {
      return oriPrice;
    }

    public double getPrice() {
      return price;
    }

    public String getProductName() {
      return productName;
    }

    public double getSaleAmount() {
      return saleAmount;
    }

    public int getSaleMode() {
      return saleMode;
    }

    public BuyUnit getSaleUnit() {
      return saleUnit;
    }

    public double getShowPrice() {
      return showPrice;
    }

    public long getSkuId() {
      return skuId;
    }

    /**
     * Returns the held instance itself, so changes made through the returned object are visible
     * through this item as well.
     */
    public SkuBean.SkuPropBean getSkuProps() {
      return skuProps;
    }

    public String getSpecDesc() {
      return specDesc;
    }

    public String getStoreId() {
      return storeId;
    }

    public double getTotalOriPrice() {
      return totalOriPrice;
    }

    /**
     * Setters assign without checks: negative amounts, unknown int codes and null strings are all
     * accepted as given.
     */
    public void setAfterSaleInvalidMsg(String afterSaleInvalidMsg) {
      this.afterSaleInvalidMsg = afterSaleInvalidMsg;
    }

    public void setAfterSaleState(int afterSaleState) {
      this.afterSaleState = afterSaleState;
    }

    public void setBuySaleRatio(double buySaleRatio) {
      this.buySaleRatio = buySaleRatio;
    }

    public void setBuyUnit(BuyUnit buyUnit) {
      this.buyUnit = buyUnit;
    }

    public void setCategoryName(String categoryName) {
      this.categoryName = categoryName;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setItemType(int itemType) {
      this.itemType = itemType;
    }

    public void setLogoImgUrl(String logoImgUrl) {
      this.logoImgUrl = logoImgUrl;
    }

    public void setMark(int mark) {
      this.mark = mark;
    }

    public void setOrderId(String orderId) {
      this.orderId = orderId;
    }

    public void setOriPrice(double oriPrice) {
      this.oriPrice = oriPrice;
    }

    public void setPrice(double price) {
      this.price = price;
    }

    public void setProductName(String productName) {
      this.productName = productName;
    }

    public void setSaleAmount(double saleAmount) {
      this.saleAmount = saleAmount;
    }

    public void setSaleMode(int saleMode) {
      this.saleMode = saleMode;
    }

    public void setSaleUnit(BuyUnit saleUnit) {
      this.saleUnit = saleUnit;
    }

    public void setShowPrice(double showPrice) {
      this.showPrice = showPrice;
    }

    public void setSkuId(long skuId) {
      this.skuId = skuId;
    }

    public void setSkuProps(SkuBean.SkuPropBean skuProps) {
      this.skuProps = skuProps;
    }

    public void setSpecDesc(String specDesc) {
      this.specDesc = specDesc;
    }

    public void setStoreId(String storeId) {
      this.storeId = storeId;
    }

    public void setTotalOriPrice(double totalOriPrice) {
      this.totalOriPrice = totalOriPrice;
    }
  }

  /**
   * Store block reached through the outer storeDto field; it carries location, contact text and
   * merchant fields in one flat object.
   */
  public static class StoreInfoBean extends Bean {
    private String address;
    /**
     * latitude and longitude are plain doubles with no range check; a value never set stays 0.0,
     * which is itself a valid coordinate and cannot be told from a real one.
     */
    private double latitude;
    private double longitude;
    /**
     * The only boxed number in the file: merchantId may be null when never set, unlike the
     * primitive fields, which default to zero.
     */
    private Long merchantId;
    private String merchantLogo;
    private String merchantName;
    private boolean selfMerchant;
    private String shopTel;
    private String storeId;
    private String storeName;

    public String getAddress() {
      return address;
    }

    public double getLatitude() {
      return latitude;
    }

    public double getLongitude() {
      return longitude;
    }

    public Long getMerchantId() {
      return merchantId;
    }

    public String getMerchantLogo() {
      return merchantLogo;
    }

    public String getMerchantName() {
      return merchantName;
    }

    public String getShopTel() {
      return shopTel;
    }

    public String getStoreId() {
      return storeId;
    }

    public String getStoreName() {
      return storeName;
    }

    /**
     * This boolean accessor pair uses the is/set form, naming the property selfMerchant.
     */
    public boolean isSelfMerchant() {
      return selfMerchant;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    public void setLatitude(double latitude) {
      this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
      this.longitude = longitude;
    }

    public void setMerchantId(Long merchantId) {
      this.merchantId = merchantId;
    }

    public void setMerchantLogo(String merchantLogo) {
      this.merchantLogo = merchantLogo;
    }

    public void setMerchantName(String merchantName) {
      this.merchantName = merchantName;
    }

    public void setSelfMerchant(boolean selfMerchant) {
      this.selfMerchant = selfMerchant;
    }

    public void setShopTel(String shopTel) {
      this.shopTel = shopTel;
    }

    public void setStoreId(String storeId) {
      this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
      this.storeName = storeName;
    }
  }

  /**
   * One payment line of the outer orderMoneyPaymentDtos list: an amount with an int paymentType
   * code whose values are not defined in this file.
   */
  public static class OrderPaymentBean extends Bean{
    private double amount;
    private int paymentType;

    public double getAmount() {
      return amount;
    }

    public int getPaymentType() {
      return paymentType;
    }

    public void setAmount(double amount) {
      this.amount = amount;
    }

    public void setPaymentType(int paymentType) {
      this.paymentType = paymentType;
    }
  }
  /**
   * Order-level fields. Primitive ones left unset keep Java's default of zero, so a missing
   * deliveryFee reads as 0.0, the same as an explicit zero.
   */
  private String address;
  private double aliPayAmount;
  private double couponDiscount;
  private String courierName;
  private String courierPhone;
  private double deliveryFee;
  private double deliveryFeeDiscount;
  private String invoiceContentTypeStr;
  private String invoiceHeadTypeStr;
  private int invoiceInfoStatus;
  private String invoiceUniqueTypeStr;
  /**
   * leftTime is an int while limitTime is a long; neither is recalculated from the clock or from
   * the other here.
   */
  private int leftTime;
  private long limitTime;//提货码有效期
  private int memberType;//当前登录用户的会员类型
  private String mobile;
  /**
   * Each timestamp has a matching View string set by its own setter; nothing derives the text from
   * the number, so the two agree only when the source supplies matching values.
   */
  private long orderCreateDate;
  private String orderCreateDateView;
  private String orderId;
  /**
   * Both lists are stored and returned by reference and stay null until set, so callers iterating
   * them must handle null as well as an empty list.
   */
  private List<OrderItemsBean>  orderItems;
  private List<OrderPaymentBean> orderMoneyPaymentDtos;
  private int orderSource; //订单来源
  private int orderType; //订单类型
  private double oriPrice;
  private double payPrice;
  private long payTimeLong; //支付时间
  private int payType; //支付方式
  private int paymentWayId;
  private double price;
  private long promiseEndTime;//提货时间
  private String promiseEndTimeView;
  private long promiseStartTime;
  private String promiseStartTimeView;
  private double promotionDiscount;
  private double realPrice;
  private String receiver;
  private int state; //订单状态
  private String stateName; //订单状态名称
  /**
   * Store details for this order; null until set, in which case a caller reaching into its fields
   * would throw NullPointerException.
   */
  private StoreInfoBean storeDto;
  /**
   * These per-channel amounts sit beside the orderMoneyPaymentDtos list; nothing checks that they
   * add up to payPrice or match the list entries.
   */
  private double t11CardPayAmount;
  private double totalCutPrice;
  private int userId;
  private double wechatPayAmount;

  public String getAddress() {
    return address;
  }

  public double getAliPayAmount() {
    return aliPayAmount;
  }

  public double getCouponDiscount() {
    return couponDiscount;
  }

  public String getCourierName() {
    return courierName;
  }

  public String getCourierPhone() {
    return courierPhone;
  }

  public double getDeliveryFee() {
    return deliveryFee;
  }

  public double getDeliveryFeeDiscount() {
    return deliveryFeeDiscount;
  }

  public String getInvoiceContentTypeStr() {
    return invoiceContentTypeStr;
  }

  public String getInvoiceHeadTypeStr() {
    return invoiceHeadTypeStr;
  }

  public int getInvoiceInfoStatus() {
    return invoiceInfoStatus;
  }

  public String getInvoiceUniqueTypeStr() {
    return invoiceUniqueTypeStr;
  }

  public int getLeftTime() {
    return leftTime;
  }

  public long getLimitTime() {
    return limitTime;
  }

  public int getMemberType() {
    return memberType;
  }

  public String getMobile() {
    return mobile;
  }

  public long getOrderCreateDate() {
    return orderCreateDate;
  }

  public String getOrderCreateDateView() {
    return orderCreateDateView;
  }

  public String getOrderId() {
    return orderId;
  }

  /**
   * Returns the live list, not a copy, so adding or removing items through it changes this bean.
   */
  public List<OrderItemsBean> getOrderItems() {
    return orderItems;
  }

  public List<OrderPaymentBean> getOrderMoneyPaymentDtos() {
    return orderMoneyPaymentDtos;
  }

  public int getOrderSource() {
    return orderSource;
  }

  public int getOrderType() {
    return orderType;
  }

  public double getOriPrice() {
    return oriPrice;
  }

  public double getPayPrice() {
    return payPrice;
  }

  public long getPayTimeLong() {
    return payTimeLong;
  }

  public int getPayType() {
    return payType;
  }

  public int getPaymentWayId() {
    return paymentWayId;
  }

  public double getPrice() {
    return price;
  }

  public long getPromiseEndTime() {
    return promiseEndTime;
  }

  public String getPromiseEndTimeView() {
    return promiseEndTimeView;
  }

  public long getPromiseStartTime() {
    return promiseStartTime;
  }

  public String getPromiseStartTimeView() {
    return promiseStartTimeView;
  }

  public double getPromotionDiscount() {
    return promotionDiscount;
  }

  public double getRealPrice() {
    return realPrice;
  }

  public String getReceiver() {
    return receiver;
  }

  public int getState() {
    return state;
  }

  public String getStateName() {
    return stateName;
  }

  public StoreInfoBean getStoreDto() {
    return storeDto;
  }

  public double getT11CardPayAmount() {
    return t11CardPayAmount;
  }

  public double getTotalCutPrice() {
    return totalCutPrice;
  }

  public int getUserId() {
    return userId;
  }

  public double getWechatPayAmount() {
    return wechatPayAmount;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAliPayAmount(double aliPayAmount) {
    this.aliPayAmount = aliPayAmount;
  }

  public void setCouponDiscount(double couponDiscount) {
    this.couponDiscount = couponDiscount;
  }

  public void setCourierName(String courierName) {
    this.courierName = courierName;
  }

  public void setCourierPhone(String courierPhone) {
    this.courierPhone = courierPhone;
  }

  public void setDeliveryFee(double deliveryFee) {
    this.deliveryFee = deliveryFee;
  }

  public void setDeliveryFeeDiscount(double deliveryFeeDiscount) {
    this.deliveryFeeDiscount = deliveryFeeDiscount;
  }

  public void setInvoiceContentTypeStr(String invoiceContentTypeStr) {
    this.invoiceContentTypeStr = invoiceContentTypeStr;
  }

  public void setInvoiceHeadTypeStr(String invoiceHeadTypeStr) {
    this.invoiceHeadTypeStr = invoiceHeadTypeStr;
  }

  public void setInvoiceInfoStatus(int invoiceInfoStatus) {
    this.invoiceInfoStatus = invoiceInfoStatus;
  }

  public void setInvoiceUniqueTypeStr(String invoiceUniqueTypeStr) {
    this.invoiceUniqueTypeStr = invoiceUniqueTypeStr;
  }

  public void setLeftTime(int leftTime) {
    this.leftTime = leftTime;
  }

  public void setLimitTime(long limitTime) {
    this.limitTime = limitTime;
  }

  public void setMemberType(int memberType) {
    this.memberType = memberType;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setOrderCreateDate(long orderCreateDate) {
    this.orderCreateDate = orderCreateDate;
  }

  public void setOrderCreateDateView(String orderCreateDateView) {
    this.orderCreateDateView = orderCreateDateView;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  /**
   * Keeps the caller's list object; later edits the caller makes to that list show up here.
   */
  public void setOrderItems(List<OrderItemsBean> orderItems) {
    this.orderItems = orderItems;
  }

  public void setOrderMoneyPaymentDtos(
      List<OrderPaymentBean> orderMoneyPaymentDtos) {
    this.orderMoneyPaymentDtos = orderMoneyPaymentDtos;
  }

  public void setOrderSource(int orderSource) {
    this.orderSource = orderSource;
  }

  public void setOrderType(int orderType) {
    this.orderType = orderType;
  }

  public void setOriPrice(double oriPrice) {
    this.oriPrice = oriPrice;
  }

  public void setPayPrice(double payPrice) {
    this.payPrice = payPrice;
  }

  public void setPayTimeLong(long payTimeLong) {
    this.payTimeLong = payTimeLong;
  }

  public void setPayType(int payType) {
    this.payType = payType;
  }

  public void setPaymentWayId(int paymentWayId) {
    this.paymentWayId = paymentWayId;
  }

  public void setPrice(double price) {
    this.price = price;
  }

  /**
   * promiseEndTime and promiseStartTime have no ordering check; an end before the start is stored
   * as given.
   */
  public void setPromiseEndTime(long promiseEndTime) {
    this.promiseEndTime = promiseEndTime;
  }

  public void setPromiseEndTimeView(String promiseEndTimeView) {
    this.promiseEndTimeView = promiseEndTimeView;
  }

  public void setPromiseStartTime(long promiseStartTime) {
    this.promiseStartTime = promiseStartTime;
  }

  public void setPromiseStartTimeView(String promiseStartTimeView) {
    this.promiseStartTimeView = promiseStartTimeView;
  }

  public void setPromotionDiscount(double promotionDiscount) {
    this.promotionDiscount = promotionDiscount;
  }

  public void setRealPrice(double realPrice) {
    this.realPrice = realPrice;
  }

  public void setReceiver(String receiver) {
    this.receiver = receiver;
  }

  /**
   * state and stateName are set independently; updating one leaves the other unchanged, so both
   * must be set together to stay in step.
   */
  public void setState(int state) {
    this.state = state;
  }

  public void setStateName(String stateName) {
    this.stateName = stateName;
  }

  public void setStoreDto(StoreInfoBean storeDto) {
    this.storeDto = storeDto;
  }

  public void setT11CardPayAmount(double t11CardPayAmount) {
    this.t11CardPayAmount = t11CardPayAmount;
  }

  public void setTotalCutPrice(double totalCutPrice) {
    this.totalCutPrice = totalCutPrice;
  }

  /**
   * userId is an int while orderId is a String; no conversion between identifier forms happens in
   * this class.
   */
  public void setUserId(int userId) {
    this.userId = userId;
  }

  public void setWechatPayAmount(double wechatPayAmount) {
    this.wechatPayAmount = wechatPayAmount;
  }
}
