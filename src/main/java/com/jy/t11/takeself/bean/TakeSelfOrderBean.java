/*
 * One row of the pick-up order history: the order id, a state code with its display text, the
 * quantity, the paid price, the store name and the items. Each item carries a name, an image, a
 * sale mode and an amount. Its saleUnit is read and written through BuyUnitCodec instead of
 * fastjson's default field mapping, so the JSON form of the unit is whatever that codec defines.
 */
package com.jy.t11.takeself.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.BuyUnit;
import com.jy.t11.core.codec.BuyUnitCodec;

import java.util.List;

/**
 * 自提历史订单（queryOrderList 的一行）
 */
public class TakeSelfOrderBean extends Bean {
    public String orderId;
    /**
     * S10、S20 等状态码，orderStateStr 为其展示文字
     */
    public String orderState;
    public String orderStateStr;
    /**
     * num is a double, so weighed quantities keep their decimals.
     */
    public double num;
    /**
     * payPrice stays the server's string and is not parsed here, so this bean does no rounding.
     */
    public String payPrice;
    public String storeName;
    public List<TakeSelfOrderItemBean> items;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderStateStr() {
        return orderStateStr;
    }

    public double getNum() {
        return num;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<TakeSelfOrderItemBean> getItems() {
        return items;
    }

    public static class TakeSelfOrderItemBean extends Bean {
        public String productName;
        public String logoImgUrl;
        public int saleMode;
        public double saleAmount;
        /**
         * The same codec class is used in both directions, so serializing a bean and reading it
         * back gives the same BuyUnit form.
         */
        @JSONField(deserializeUsing = BuyUnitCodec.class, serializeUsing = BuyUnitCodec.class)
        public BuyUnit saleUnit;

        public String getProductName() {
            return productName;
        }

        public String getLogoImgUrl() {
            return logoImgUrl;
        }

        public int getSaleMode() {
            return saleMode;
        }

        public double getSaleAmount() {
            return saleAmount;
        }

        public BuyUnit getSaleUnit() {
            return saleUnit;
        }
    }
}
