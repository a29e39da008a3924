/*
 * Holds one after-sale record bound field by field from JSON through @JSONField, and builds two
 * display strings from it. getShowCount reads the quantity from the single sku's returnAmount, or
 * from refundTotalAmount when there are several skus. getShowPrice formats refundTotalPrice. Both
 * fetch string resources through APP.getApp(), and any number that fails to parse falls back to 0.
 */
package com.jy.t11.my.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.jy.t11.core.APP;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.my.R;

import java.util.ArrayList;

public class AfterSaleParentBean extends Bean {
    /**
     * afterSaleCode:售后编码
     */
    @JSONField(name = "afterSaleCode")
    public String afterSaleCode;

    /**
     * afterSaleTypeName:售后类型名称StateName:	{“afterSaleTypeName”:”退货”,"stateName":”待商家处理”}
     */
    @JSONField(name = "afterSaleTypeName")
    public String afterSaleTypeName;

    /**
     * applyRefundDate:售后申请时间
     */
    @JSONField(name = "applyRefundDate")
    public String applyRefundDate;

    /**
     * buttonBean:buttonBean状态，展示对应的删除、详情
     */
    @JSONField(name = "buttonContainer")
    public AfterSaleButtonBean buttonBean;

    /**
     * logisticsCode:物流单号
     */
    @JSONField(name = "logisticsCode")
    public String logisticsCode;

    @JSONField(name = "afterSalePlanCopywriting")
    public String afterSalePlanCopywriting;

    /**
     * orderId:订单id
     */
    @JSONField(name = "orderId")
    public long orderId;

    @JSONField(name = "orderType")
    public int orderType;

    /**
     * refundTotalAmount:总退款数量 多个sku都走这个字段
     */
    @JSONField(name = "refundTotalAmount")
    public String refundTotalAmount;

    /**
     * refundTotalPrice:总退款金额
     */
    @JSONField(name = "refundTotalPrice")
    public String refundTotalPrice;

    /**
     * shopTimeLasttime:倒计时
     */
    @JSONField(name = "shopTimeLasttime")
    public long shopTimeLasttime;

    /**
     * skuInfo:商品列表
     */
    @JSONField(name = "skuInfo")
    public ArrayList<AfterSaleSkuBean> skuInfo;

    /**
     * The Java field typeName is filled from the JSON key "stateName", not "typeName".
     */
    @JSONField(name = "stateName")
    public String typeName;

    /**
     * storeIcon:门店icon
     */
    @JSONField(name = "storeIcon")
    public String storeIcon;

    /**
     * storeId:门店id
     */
    @JSONField(name = "storeId")
    public String storeId;

    /**
     * storeName:门店名称
     */
    @JSONField(name = "storeName")
    public String storeName;

    /**
     * An empty or null skuInfo gives "". One weighed sku (saleMode 2) is shown in grams below 1
     * and in whole kilograms from 1 up: "0.5" gives 500g, "2.7" gives 2kg. Other modes show the
     * truncated amount followed by saleUnit.
     */
    public String getShowCount() {
        if (CollectionUtils.isEmpty(skuInfo)) {
            return "";
        }
        if (skuInfo.size() == 1) {
            AfterSaleSkuBean bean = skuInfo.get(0);
            double decimalValue = 0;
            try {
                // A null or non-numeric returnAmount leaves the value at 0, so a weighed sku then
                // shows "0g" because 0 is below 1.
                decimalValue = Double.parseDouble(bean.returnAmount);
            } catch (Exception e) {
            }
            if (bean.saleMode == 2) {
                if (decimalValue < 1) {
                    return APP.getApp().getString(R.string.text_sku_count_tip, ((int) (decimalValue * 1000)) + "g");
                } else {
                    return APP.getApp().getString(R.string.text_sku_count_tip, ((int) decimalValue) + "kg");
                }
            } else {
                return APP.getApp().getString(R.string.text_sku_count_tip, ((int) decimalValue) + bean.saleUnit);
            }
        } else {
            int decimalValue = 0;
            try {
                // Integer.parseInt rejects null and decimal text such as "2.5"; in those cases the
                // count shown is 0.
                decimalValue = Integer.parseInt(refundTotalAmount);
            } catch (Exception e) {
            }
            return APP.getApp().getString(R.string.text_sku_count2_tip, String.valueOf(decimalValue));
        }
    }

    /**
     * Parses refundTotalPrice as a double, leaving 0 if it fails, and inserts
     * DigitFormatUtils.formatPrice of that value into the refund string resource.
     */
    public String getShowPrice() {
        double decimalValue = 0;
        try {
            decimalValue = Double.parseDouble(refundTotalPrice);
        } catch (Exception e) {
        }
        return APP.getApp().getString(R.string.text_refund_money_tip, DigitFormatUtils.formatPrice(decimalValue));
    }


    /**
     * 是否第三方售后单
     */
    public boolean isThirdSaleAfterOrder() {
        return orderType == 200 || orderType == 201; //200:第三方售后订单类型 201:第三方售后退货显示的类型
    }
}
