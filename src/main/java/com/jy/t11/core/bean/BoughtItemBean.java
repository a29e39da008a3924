/*
 * Holds one previously bought SKU as parsed by fastjson, with server keys renamed onto fields:
 * skuName goes into name, price into promtPrice and oriPrice into oldPrice. It also carries tag,
 * service and logistics lists. The unit field is converted by BuyUnitCodec in both directions and
 * keeps TYPE_UNKNOW when the key is missing.
 */
package com.jy.t11.core.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.sku.SkuAdditionPropBean;
import com.jy.t11.core.bean.sku.SkuServiceBean;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

public class BoughtItemBean extends Bean {

    /**
     * True only when operationsNature equals 4. Any other code, including the default 0, gives
     * false.
     */
    public boolean isOutBuySku() {
        return operationsNature == 4;
    }

    /**
     * A promotion tag whose "label" key is read into tag; its int type keeps the server's name.
     */
    public static class BoughtTag extends Bean {

        @JSONField(name = "label")
        public String tag;

        public int type;
    }

    @JSONField(name = "skuId")
    public long skuId;

    @JSONField(name = "img")
    public String imgUrl;

    @JSONField(name = "skuName")
    public String name;

    @JSONField(name = "saleMode")
    public int saleMode;

    @JSONField(name = "operationsNature")
    public int operationsNature;

    @JSONField(name = "operationsNatureDesc")
    public String operationsNatureDesc;

    @JSONField(name = "priceType")
    public int mPriceType;

    @JSONField(name = "skuType")
    public int mSkuType;

    @JSONField(name = "oriPrice")
    public double oldPrice;

    @JSONField(name = "purchaseTimes")
    public int purchaseTimes;

    @JSONField(name = "price")
    public double promtPrice;

    /**
     * The step, start and maximum buy counts are stored as raw longs. Nothing here checks how they
     * relate to each other.
     */
    @JSONField(name = "stepBuyUnitNum")
    public long stepBuyUnitNum;

    @JSONField(name = "startBuyUnitNum")
    public long startBuyUnitNum;

    @JSONField(name = "maxBuyUnitNum")
    public long maxBuyUnitNum;

    @JSONField(name = "skuAdditionProps")
    public SkuAdditionPropBean skuAdditionProps;

    @JSONField(name = "storeId")
    public String storeId;

    @JSONField(name = "promationDetailList")
    public List<BoughtTag> tags;

    @JSONField(name = "serviceTags")
    public List<SkuServiceBean> serviceTags;

    @JSONField(name = "logisticsModeDtos")
    public List<CloudTipsBean> cloudTips;

    /**
     * memberPrice is kept as a String, while the other prices are doubles.
     */
    @JSONField(name = "memberPrice")
    public String mMemberPrice;

    @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class, name = "unit")
    public BuyUnit unit = BuyUnit.TYPE_UNKNOW;
}
