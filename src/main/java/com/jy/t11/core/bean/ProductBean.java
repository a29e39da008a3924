/*
 * Holds one product or sku record exchanged as JSON through fastjson, with Lombok generating
 * getters and setters for the private fields. Most fields bind by name. buyUnit goes through
 * BuyUnitCodec, and the public m-prefixed fields bind directly under the key named in their
 * JSONField annotation, with no generated accessors. The nested SkuPromtBean and HotSaleBean types
 * fill the promotion lists and skuBdDto. Only getImgUrl adds logic, falling back to skuImgUrl.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuBuyRuleBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProductBean extends Bean {

    private String adWords;
    private int amount;
    private String buyLabel;
    private SkuBuyRuleBean buyRule;
    /**
     * Both serialization and deserialization of buyUnit run through BuyUnitCodec instead of the
     * default bean mapping, so its JSON shape is whatever that codec reads and writes.
     */
    @JSONField(serializeUsing = BuyUnitCodec.class, deserializeUsing = BuyUnitCodec.class)
    private BuyUnit buyUnit;
    private double buyUnitSalePrice4Show;
    private String cardSkuShow;
    private int categoryId1;
    private int categoryId2;
    private int categoryId3;
    private int categoryId4;
    private String difficultyStr;
    private float directPrice;
    private String floatingImg;
    private boolean hasMore;
    private String img;
    private boolean isHave;
    private String labelIcon;
    private String labelImg;
    private List<String> labelWords;
    private String longCardShow;
    private String makeTimeStr;
    private int maxBuyUnitNum;
    private String name;
    private double price;
    private String processType;
    private String productName;
    private double promotionPrice;
    private List<SkuPromtBean> promtSkuDtoList;
    private List<SkuPromtBean> resultDetailDtos;
    private double saleAmount;
    private int saleMode;
    private double salePrice;
    private int saleUnit;
    private List<SkuServiceBean> serviceTagList;
    private List<SkuServiceBean> serviceTags;
    private String shareImg;
    private SkuAdditionPropBean skuAdditionProps;
    private HotSaleBean skuBdDto;
    private long skuId;
    private String skuImgUrl;
    private String skuName;
    private int skuType;
    private int startBuyUnitNum;
    private int stepBuyUnitNum;
    private boolean stkStatus;
    private String storeId;
    private double subPrice;
    private String targetId;
    private int targetType;
    private int tempControl;
    private int useCoupon;
    private List<VLogBean> vlogSkuDtoList;
    private double promtPrice;
    private String imgUrl;
    private String targetName;
    private boolean isCheck;
    /**
     * Lombok accessors are switched off so fastjson reads and writes this public field itself
     * under the key skuType.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @JSONField(name = "skuType")
    public int mSkuType;
    private boolean isConfigSku;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @JSONField(name = "tempControlImgUrl")
    public String mTempControlImgUrl;
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @JSONField(name = "operatorSkuFlag")
    public String mOperatorSkuFlag;

    /**
     * Falls back to the sku image when no image url is set.
     */
    public String getImgUrl() {
        // Only null triggers the fallback; an empty string is returned as it is. Because this
        // method is defined here, Lombok does not generate its own getImgUrl.
        String imgUrl = this.imgUrl;
        return imgUrl == null ? skuImgUrl : imgUrl;
    }

    /**
     * Lombok names a boolean getter isStkStatus, so this adds a get-prefixed accessor alongside
     * it.
     */
    public boolean getStkStatus() {
        return stkStatus;
    }

    @Getter
    @Setter
    public static class SkuPromtBean extends Bean {
        private double promtPrice;
        private String label;
        private int type;
        private int interestsFlag;
    }

    @Getter
    @Setter
    public static class HotSaleBean extends Bean {
        private String bdLabel;
        private int rankNum;
        /**
         * With accessors suppressed, this public field is bound under the JSON key id.
         */
        @Getter(AccessLevel.NONE)
        @Setter(AccessLevel.NONE)
        @JSONField(name = "id")
        public int id;
    }

}
