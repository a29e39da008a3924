/*
 * Describes one product offer: identifiers, name and image, several prices, purchase-quantity
 * limits, service tags, addition properties and a list of promtSkuDtoList entries. Fields sit
 * behind plain accessors except mMemberPrice and mPriceType, which are public and renamed for JSON
 * with @JSONField, while buyUnit passes through BuyUnitCodec. Each promtSkuDtoList element is a
 * nested PromtSkuDtoListBean with its own time window, prices and flags. No method computes or
 * validates anything; each getter returns the value last set.
 */
package com.jy.t11.takeself.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class TakeSelfProductBean extends Bean {

  private String adWords;
  private int amount;
  private SkuBuyRuleBean buyRule;
  /**
   * Parsed and written by BuyUnitCodec, the same codec the order item type uses for its units.
   */
  @JSONField(deserializeUsing = BuyUnitCodec.class,serializeUsing = BuyUnitCodec.class)
  private BuyUnit buyUnit;
  /**
   * Several prices sit side by side (price, promtPrice, salePrice, buyUnitSalePrice4Show and the
   * string mMemberPrice); this class picks none of them as the one to show.
   */
  private double buyUnitSalePrice4Show;
  private int categoryId;
  private boolean hasMore;
  /**
   * The field is named isCateringSku, but its accessors isCateringSku() and setCateringSku() name
   * the property cateringSku, so accessor-based mapping uses that name.
   */
  private boolean isCateringSku;
  private int mark;
  /**
   * 最大购买数量
   */
  private int maxBuyUnitNum;
  private double price;
  private double promtPrice;
  /**
   * Elements are the nested PromtSkuDtoListBean type defined at the end of this class; the list is
   * null until set.
   */
  private List<PromtSkuDtoListBean> promtSkuDtoList;
  private int saleMode;
  private double salePrice;
  private List<SkuServiceBean> serviceTags;
  private int sites;
  private SkuAdditionPropBean skuAdditionProps;
  /**
   * skuId is a long, like the item skuId in TakeSelfOrderDetailBean, so the two can be compared
   * without conversion.
   */
  private long skuId;
  private String skuImgUrl;
  private String skuName;
  private int sort;
  /**
   * 起订数量
   */
  private int startBuyUnitNum;
  /**
   * 步长
   */
  private int stepBuyUnitNum;
  private boolean stkStatus;
  private String storeId;
  private int tempControl;

  /**
   * Public field that fastjson maps under the JSON key memberPrice through the name attribute, so
   * the m prefix does not appear in JSON; it has no accessors and is a String, unlike the double
   * prices above.
   */
  @JSONField(name = "memberPrice")
  public String mMemberPrice;

  /**
   * Likewise mapped to the key priceType; its int codes are not defined in this file.
   */
  @JSONField(name = "priceType")
  public int mPriceType;

  public String getAdWords() {
    return adWords;
  }

  public int getAmount() {
    return amount;
  }

  public SkuBuyRuleBean getBuyRule() {
    return buyRule;
  }

  public BuyUnit getBuyUnit() {
    return buyUnit;
  }

  public double getBuyUnitSalePrice4Show() {
    return buyUnitSalePrice4Show;
  }

  public int getCategoryId() {
    return categoryId;
  }

  public int getMark() {
    return mark;
  }

  public int getMaxBuyUnitNum() {
    return maxBuyUnitNum;
  }

  public double getPrice() {
    return price;
  }

  public double getPromtPrice() {
    return promtPrice;
  }

  public List<PromtSkuDtoListBean> getPromtSkuDtoList() {
    return promtSkuDtoList;
  }

  public int getSaleMode() {
    return saleMode;
  }

  public double getSalePrice() {
    return salePrice;
  }

  public List<SkuServiceBean> getServiceTags() {
    return serviceTags;
  }

  public int getSites() {
    return sites;
  }

  public SkuAdditionPropBean getSkuAdditionProps() {
    return skuAdditionProps;
  }

  public long getSkuId() {
    return skuId;
  }

  public String getSkuImgUrl() {
    return skuImgUrl;
  }

  public String getSkuName() {
    return skuName;
  }

  public int getSort() {
    return sort;
  }

  /**
   * The start, step and maximum quantity fields are not checked against one another: a start above
   * the maximum or a step of zero is stored as given, and any of them left unset reads as 0.
   */
  public int getStartBuyUnitNum() {
    return startBuyUnitNum;
  }

  public int getStepBuyUnitNum() {
    return stepBuyUnitNum;
  }

  public String getStoreId() {
    return storeId;
  }

  public int getTempControl() {
    return tempControl;
  }

  public boolean isCateringSku() {
    return isCateringSku;
  }

  public boolean isHasMore() {
    return hasMore;
  }

  public boolean isStkStatus() {
    return stkStatus;
  }

  public void setAdWords(String adWords) {
    this.adWords = adWords;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public void setBuyRule(SkuBuyRuleBean buyRule) {
    this.buyRule = buyRule;
  }

  public void setBuyUnit(BuyUnit buyUnit) {
    this.buyUnit = buyUnit;
  }

  public void setBuyUnitSalePrice4Show(double buyUnitSalePrice4Show) {
    this.buyUnitSalePrice4Show = buyUnitSalePrice4Show;
  }

  public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
  }

  public void setCateringSku(boolean cateringSku) {
    isCateringSku = cateringSku;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public void setMark(int mark) {
    this.mark = mark;
  }

  public void setMaxBuyUnitNum(int maxBuyUnitNum) {
    this.maxBuyUnitNum = maxBuyUnitNum;
  }

  public void setPrice(double price) {
    this.price = price;
  }

  public void setPromtPrice(double promtPrice) {
    this.promtPrice = promtPrice;
  }

  public void setPromtSkuDtoList(
      List<PromtSkuDtoListBean> promtSkuDtoList) {
    this.promtSkuDtoList = promtSkuDtoList;
  }

  public void setSaleMode(int saleMode) {
    this.saleMode = saleMode;
  }

  public void setSalePrice(double salePrice) {
    this.salePrice = salePrice;
  }

  public void setServiceTags(
      List<SkuServiceBean> serviceTags) {
    this.serviceTags = serviceTags;
  }

  public void setSites(int sites) {
    this.sites = sites;
  }

  public void setSkuAdditionProps(SkuAdditionPropBean skuAdditionProps) {
    this.skuAdditionProps = skuAdditionProps;
  }

  public void setSkuId(long skuId) {
    this.skuId = skuId;
  }

  public void setSkuImgUrl(String skuImgUrl) {
    this.skuImgUrl = skuImgUrl;
  }

  public void setSkuName(String skuName) {
    this.skuName = skuName;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }

  public void setStartBuyUnitNum(int startBuyUnitNum) {
    this.startBuyUnitNum = startBuyUnitNum;
  }

  public void setStepBuyUnitNum(int stepBuyUnitNum) {
    this.stepBuyUnitNum = stepBuyUnitNum;
  }

  public void setStkStatus(boolean stkStatus) {
    this.stkStatus = stkStatus;
  }

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }

  public void setTempControl(int tempControl) {
    this.tempControl = tempControl;
  }

  /**
   * One entry of promtSkuDtoList. It holds its own price and promtPrice alongside the product's,
   * plus flags such as matchFlag, interestsFlag and useCoupon, which nothing in this file reads.
   */
  public static class PromtSkuDtoListBean  extends Bean{

    private String adword;
    /**
     * beginTime and endTime are kept as raw longs; nothing here orders them or compares them with
     * the current time.
     */
    private long beginTime;
    private long endTime;
    private int interestsFlag;
    private String label;
    private boolean matchFlag;
    private double price;
    private int promtId;
    private double promtPrice;
    private String reason;
    /**
     * subPrice is an int while the other amounts here are doubles, so it cannot hold a fractional
     * amount.
     */
    private int subPrice;
    private double totalQtty;
    private int type;
    private int useCoupon;

    public String getAdword() {
      return adword;
    }

    public long getBeginTime() {
      return beginTime;
    }

    public long getEndTime() {
      return endTime;
    }

    public int getInterestsFlag() {
      return interestsFlag;
    }

    public String getLabel() {
      return label;
    }

    public double getPrice() {
      return price;
    }

    public int getPromtId() {
      return promtId;
    }

    public double getPromtPrice() {
      return promtPrice;
    }

    public String getReason() {
      return reason;
    }

    public int getSubPrice() {
      return subPrice;
    }

    public double getTotalQtty() {
      return totalQtty;
    }

    public int getType() {
      return type;
    }

    public int getUseCoupon() {
      return useCoupon;
    }

    public boolean isMatchFlag() {
      return matchFlag;
    }

    public void setAdword(String adword) {
      this.adword = adword;
    }

    public void setBeginTime(long beginTime) {
      this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
      this.endTime = endTime;
    }

    public void setInterestsFlag(int interestsFlag) {
      this.interestsFlag = interestsFlag;
    }

    public void setLabel(String label) {
      this.label = label;
    }

    public void setMatchFlag(boolean matchFlag) {
      this.matchFlag = matchFlag;
    }

    public void setPrice(double price) {
      this.price = price;
    }

    public void setPromtId(int promtId) {
      this.promtId = promtId;
    }

    public void setPromtPrice(double promtPrice) {
      this.promtPrice = promtPrice;
    }

    public void setReason(String reason) {
      this.reason = reason;
    }

    public void setSubPrice(int subPrice) {
      this.subPrice = subPrice;
    }

    public void setTotalQtty(double totalQtty) {
      this.totalQtty = totalQtty;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setUseCoupon(int useCoupon) {
      this.useCoupon = useCoupon;
    }
  }
}
