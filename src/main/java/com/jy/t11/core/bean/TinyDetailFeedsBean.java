/*
 * Holds one compact product-detail feed item that fastjson fills from JSON, binding each annotated
 * field to the key named in its @JSONField annotation. Nested lists carry promotion entries,
 * evaluations, service tags, category attributes, images and delivery tags. buyUnit is the one
 * field converted through a custom codec in both directions. isOutBuySku is the only derived
 * check, and toString prints most fields for logging. All fields are public and mutable, and
 * nothing here validates them.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuPromtBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class TinyDetailFeedsBean extends Bean{
    @JSONField(name = "memberPrice")
    public String mMemberPrice;
    @JSONField(name = "priceType")
    public int mPriceType;
    @JSONField(name = "resultDetailDtos")
    public List<SkuPromtBean> resultDetailDtos; //营销信息 限时购TimeBuy
    @JSONField(name = "skuAdditionProps")
    public SkuAdditionPropBean skuAdditionProps;
    @JSONField(name = "floatingImg")
    public String mFloatingImg;
    public boolean isCanPlayVoice;
    public boolean commentScroller; //评论测口是否要滑动标识

    @JSONField(name = "mainVideo")
    public MainAndAssistImgListBean mainVideo;
    @JSONField(name = "thirdPlat")
    public boolean thirdPlat; //是否第三方

    @JSONField(name = "evaluateList")
    public List<Evaluate> evaluateList;


    /**
     * One evaluation entry in evaluateList, carrying only the JSON keys "avatar" and "opinion";
     * any other keys in an entry have no field here.
     */
    public static class Evaluate extends Bean{

        @JSONField(name = "avatar")
        public String avatar;

        @JSONField(name = "opinion")
        public String opinion;


    }

    @JSONField(name = "serviceTagList")
    public List<SkuServiceBean> serviceTags;


    @JSONField(name = "adWords")
    public String adWords; //广告词


    @JSONField(name = "buyRule")
    public T11DetailBean.BuyRuleBean buyRule;



    @JSONField(name = "saleMode")
    public int saleMode; //销售模式 1：集怡，2：T11平台，3.电话模式,4，京东云模式

    @JSONField(name = "skuType")
    public int skuType; //0普通 1开团 2局部限时购 3全局限时购


    /**
     * price and promtPrice are primitive doubles, so a missing key leaves 0.0, which cannot be
     * told apart from a real zero price.
     */
    @JSONField(name = "price")
    public double price;

    @JSONField(name = "promtPrice")
    public double promtPrice;


    @JSONField(name = "stkStatus")
    public boolean stkStatus;
    @JSONField(name = "startBuyUnitNumStr")
    public String startBuyUnitNumStr;

    @JSONField(name = "buyUnitLabel")
    public String buyUnitLabel;

    /**
     * The annotation gives no name, so the JSON key is the field name. BuyUnitCodec converts
     * between the JSON value and the BuyUnit constant, and the initializer keeps TYPE_UNKNOW when
     * the key is absent.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class,serializeUsing = BuyUnitCodec.class)
    public BuyUnit buyUnit = BuyUnit.TYPE_UNKNOW;//购买单位，状态同productlist.buyUnit


    @JSONField(name = "hasMore")
    public boolean hasMore;


    @JSONField(name = "skuId")
    public long skuId;
    @JSONField(name = "skuName")
    public String skuName;

    @JSONField(name = "imgUrl")
    public String imgUrl;
    @JSONField(name = "productName")
    public String productName;
    @JSONField(name = "saleMount1FormatStr")
    public String saleMount1FormatStr;

    @JSONField(name = "points")
    public int points;

    @JSONField(name = "skuCategoryProps")
    public List<ProductAttrBean> skuCategoryProps;

    @JSONField(name = "mainAndAssistImgList")
    public List<MainAndAssistImgListBean> mainAndAssistImgList;
    @JSONField(name = "logisticsModeDtos")
    public List<CloudTipsBean> cloudTips;	//配送标签


 ///////////////////////////////////////////////////////
 // begin 第三方外卖商品属性
 ///////////////////////////////////////////////////////
    @JSONField(name = "operationsNature")
    public int operationsNature;        //是否外卖

    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc; //外卖商品描述

    @JSONField(name = "storeId")
    public String storeId;
    @JSONField(name = "locationId")
    public String locationId;
    //判断是否为外卖商品
    public boolean isOutBuySku(){
        // Only the exact value 4 counts. Every other value, including the default 0 left by a
        // missing operationsNature key, returns false.
        return this.operationsNature==4;
    }
 ///////////////////////////////////////////////////////
 // end 第三方外卖商品属性
 ///////////////////////////////////////////////////////

    @Override
    public String toString() {
        // Fields appear in a fixed order that differs from their declaration order. storeId,
        // operationsNature, operationsNatureDesc and cloudTips are not printed, and a new field
        // shows up here only if it is added by hand.
        return "TinyDetailFeedsBean{" +
                "buyUnit=" + buyUnit +
                ", mainVideo=" + mainVideo +
                ", skuCategoryProps=" + skuCategoryProps +
                ", points=" + points +
                ", saleMount1FormatStr='" + saleMount1FormatStr + '\'' +
                ", evaluateList=" + evaluateList +
                ", imgUrl='" + imgUrl + '\'' +
                ", skuName='" + skuName + '\'' +
                ", skuId=" + skuId +
                ", hasMore=" + hasMore +
                ", productName='" + productName + '\'' +
                ", stkStatus=" + stkStatus +
                ", startBuyUnitNumStr='" + startBuyUnitNumStr + '\'' +
                ", price=" + price +
                ", buyUnitLabel='" + buyUnitLabel + '\'' +
                ", promtPrice=" + promtPrice +
                ", mainAndAssistImgList=" + mainAndAssistImgList +
                ", resultDetailDtos=" + resultDetailDtos +
                ", adWords='" + adWords + '\'' +
                ", skuType=" + skuType +
                ", saleMode=" + saleMode +
                ", buyRule=" + buyRule +
                ", skuAdditionProps=" + skuAdditionProps +
                ", serviceTags=" + serviceTags +
                ", mFloatingImg='" + mFloatingImg + '\'' +
                ", isCanPlayVoice=" + isCanPlayVoice +
                ", commentScroller=" + commentScroller +
                ", mPriceType=" + mPriceType +
                ", mMemberPrice='" + mMemberPrice + '\'' +
                ", locationId='" + locationId + '\'' +
             ", thirdPlat=" + thirdPlat +
             '}';
    }
}
