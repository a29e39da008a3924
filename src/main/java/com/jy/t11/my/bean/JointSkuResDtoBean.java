/*
 * Holds a sku record as public fields only, filled by fastjson from keys of the same names, with
 * no methods. Nested parts reuse core types for additional properties, buy rules, service tags and
 * promotions.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.bean.CouponSkuBean;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class JointSkuResDtoBean extends Bean {

    public String skuName;

    public String articleStatus;

    public int skuType;
    public String imgUrl;
    /**
     * Two separate public booleans, each bound from its own key, so the JSON may set one without
     * the other.
     */
    public boolean isCateringSku;
    public boolean cateringSku;
    public SkuAdditionPropBean skuAdditionProps;

    public boolean stkStatus;
    public String priceShowName;
    public int giftCardShowType;
    public String giftCardShowName;
    public int mark;

    public int sort;
    public SkuBuyRuleBean buyRule;
    public double price;
    public String buyUnitLabel;
    public double salePrice;
    public String giftCardMerchantName;
    public String productName;
    public String buyUnitSalePrice4Show;
    public boolean isConfigSku;

    public boolean hasMore;

    /**
     * BuyUnitCodec both reads and writes this field, so its JSON form is whatever the codec
     * defines rather than a plain object.
     */
    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
    public BuyUnit buyUnit; //最小计价单位
    public int saleMode; //销售方式
    public int startBuyUnitNum;  //起售数量
    public int maxBuyUnitNum; //限购数量
    public int stepBuyUnitNum; // 递增数量
    public List<SkuServiceBean> serviceTags;

    public List<CouponSkuBean.PromtSkuDtoListBean> promtSkuDtoList;

    public String categoryId;
    public int amount;
    public String storeId;

    public String addCartBuyStr;

    public String skuImgUrl;
    /**
     * A String here, while GiftSkuBean holds skuId as a long.
     */
    public String skuId;
}
