/*
 * Holds one home card or one of its sub-cards, as fastjson binds the server's JSON into public
 * fields by the key in each annotation. Several keys land in fields with other names:
 * entranceTitle fills name, titleLabelImg fills label and entranceSubTitle fills desc, while the
 * key desc fills value and countDown fills timeStamp. Three fields start with values that remain
 * whenever the response omits their key: a gradient colour pair, an unknown buy unit and an empty
 * sku list. Nested cards, rankings and video lists reuse CardBean types.
 */
package com.jy.t11.home.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * 此对象分为两类 一类是卡片类型 一类是子卡片类型
 */
public class HomeHotMatchBean extends Bean {
    @JSONField(name = "id")
    public String id;
    /**
     * targetIds is a single string even though its key is plural; nothing here splits it.
     */
    @JSONField(name = "targetIds")
    public String targetIds;
    /**
     * targetType and imgType default to 0 when their keys are missing.
     */
    @JSONField(name = "targetType")
    public int targetType;
    @JSONField(name = "imgType")
    public int imgType;
    //虚拟商品id
    @JSONField(name = "skuId")
    public long skuId;
    /**
     * 储值类：1  专区：2
     */
    @JSONField(name = "entryType")
    public int entryType;
    /**
     * VIP标签 1：会员价
     */
    @JSONField(name = "buyLabel")
    public String buyLabel;
    /**
     * Separate from imgUrl further down; each is bound to its own key.
     */
    @JSONField(name = "pageImgUrl")
    public String pageImgUrl;
    @JSONField(name = "storeId")
    public String storeId;
    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是entranceTitle
     */
    @JSONField(name = "entranceTitle")
    public String name;
    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是titleLabelImg
     * 名称右侧标签
     */
    @JSONField(name = "titleLabelImg")
    public String label;
    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是entranceSubTitle
     */
    @JSONField(name = "entranceSubTitle")
    public String desc;
    /**
     * Two colour strings kept as delivered, with no parsing here.
     */
    @JSONField(name = "entranceColor")
    public String entranceColor;
    @JSONField(name = "entranceSubColor")
    public String entranceSubColor;
    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是price
     */
    @JSONField(name = "price")
    public double price;
    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是promtPrice
     */
    @JSONField(name = "promtPrice")
    public double promtPrice;
    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是desc
     */
    @JSONField(name = "desc")
    public String value;
    /**
     * @JSONField（name="key"） 服务端v2接口回来的key是title
     */
    @JSONField(name = "title")
    public String title;

    @JSONField(name = "videoDesc")
    public String videoDesc;

    /**
     * The default holds two colours separated by a comma.
     */
    @JSONField(name = "gradientColor")
    public String mGradientColor = "#ffffff,#000000";

    @JSONField(name = "foodieContentDto")
    public CardBean.FoodieContentDto mFoodieContentDto;

    /**
     * 浮动显示图片
     */
    @JSONField(name = "floatingImg")
    public String mFloatingImg;

    /**
     * 底部显示图片
     */
    @JSONField(name = "bottomImg")
    public String mBottomImg;
    /**
     * 名称
     */
    @JSONField(name = "productName")
    public String productName;
    /**
     * 配方名称
     */
    @JSONField(name = "recipeName")
    public String recipeName;
    /**
     * 时长描述
     */
    @JSONField(name = "timeIntervalStr")
    public String mTimeIntervalStr;

    /**
     * recipeMakeTime and mTimeIntervalStr are kept as strings, not numbers.
     */
    @JSONField(name = "recipeMakeTime")
    public String recipeMakeTime;
    /**
     * 调价库存
     */
    @JSONField(name = "operatorSkuFlag")
    public String mOperatorSkuFlag;

    /**
     * 会员价格
     */
    @JSONField(name = "memberPrice")
    public String mMemberPrice;

    /**
     * 临时控价
     */
    @JSONField(name = "tempControlImgUrl")
    public String mTempControlImgUrl;
    /**
     * 临时控价
     */
    @JSONField(name = "tempControl")
    public int tempControl;
    /**
     * Some prices here are strings (salePrice, mMemberPrice) while price and promtPrice are
     * doubles, so the two kinds are read differently.
     */
    @JSONField(name = "salePrice")
    public String salePrice;

    //首页倒计时,毫秒
    @JSONField(name = "countDown")
    public long timeStamp;
    /**
     * 价格类型
     */
    @JSONField(name = "priceType")
    public int mPriceType;
    /**
     * 是否可以点击  0否 1是
     */
    @JSONField(name = "entry")
    public int entry;
    /**
     * 名称右侧价格标签
     */
    @JSONField(name = "labelIcon")
    public String labelIcon;

    /**
     * 名称下方标签
     */
    @JSONField(name = "labelWords")
    public List<String> labelWords;

    /**
     * No name is given, so the key is buyUnit, and BuyUnitCodec converts it in both directions.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    public BuyUnit buyUnit = BuyUnit.TYPE_UNKNOW;
    /**
     * 商品列表
     */

    @JSONField(name = "skuList")
    public List<ProductBean> skuList = new ArrayList<>();

    /**
     * skuBdDto, mFoodieContentDto and tikToList reuse nested CardBean types.
     */
    @JSONField(name = "skuBdDto")
    public CardBean.HotSaleRankBean skuBdDto;
    @JSONField(name = "avatar")
    public String avatar;
    //达人介绍
    @JSONField(name = "adWords")
    public String adWords;
    /**
     * 视频列表展示
     */
    @JSONField(name = "tikTokList")
    public List<CardBean.TikToBean> tikToList;


    /**
     * stkStatus is a boolean, so a missing key reads as false.
     */
    @JSONField(name = "stkStatus")
    public boolean stkStatus;

    @JSONField(name = "saleMode")
    public int saleMode;

    /**
     * Uses ProductBean.SkuPromtBean, not the ResultDetailDtosBean nested in HomeBean, even though
     * both bind a resultDetailDtos key.
     */
    @JSONField(name = "resultDetailDtos")
    public List<ProductBean.SkuPromtBean> resultDetailDtos;

    @JSONField(name = "imgUrl")
    public String imgUrl;

    @JSONField(name = "skuAdditionProps")
    public SkuAdditionPropBean skuAdditionProps;

    /**
     * The key skuType fills mSkuType; the m prefix exists only in code.
     */
    @JSONField(name = "skuType")
    public int mSkuType;

    @JSONField(name = "categoryName")
    public String categoryName;

    /**
     * Stays null when the key is missing, unlike skuList, which starts empty.
     */
    @JSONField(name = "buyRule")
    public SkuBuyRuleBean buyRule;

    @JSONField(name = "serviceTagList")
    public List<SkuServiceBean> serviceTagList;
    /**
     * configSku defaults to false when absent.
     */
    @JSONField(name = "configSku")
    public boolean configSku;


    //显示微详情
    @JSONField(name = "skuMicroDetailFlag")
    public int skuMicroDetailFlag;

    /**
     * 动效+文本：14
     * 动效+主标题：15
     * 动效+副标题：16
     * 动效：17
     * 文本:0
     */
    @JSONField(name = "skuDetailType")
    public int skuDetailType;

    /**
     * Two colour strings for the sku detail words and background, stored as delivered.
     */
    @JSONField(name = "skuDetailWordColor")
    public String skuDetailWordColor;

    @JSONField(name = "skuDetailBgColor")
    public String skuDetailBgColor;

    //显示每日渠道策略礼金卡图标
    @JSONField(name = "showDailyChannelCouponGif")
    public int showDailyChannelCouponGif;
}
