/*
 * Routes calls from the product detail page to one of two SKU header views, a normal one and a
 * reverse one, picked by the flag given at construction. The constructor shows the chosen view and
 * hides the other. Every later call checks the same public reverse flag to choose its target.
 * Prompt detail, month sale tip and price updates reach only the normal view and do nothing in
 * reverse mode.
 */
package com.jy.t11.home.widget.v2;

import android.view.View;

import com.jy.t11.core.bean.ProductDetailBean;
import com.jy.t11.core.bean.PromtDetailBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.home.bean.DetailCouponInfoBean;
import com.jy.t11.home.bean.DetailTagBean;

import java.util.List;

/**
 * 商品详情顶部属性控件介样
 */
public class ProductReverseSkuUtil {
    public ProductDetailSkuView skuView;
    public ProductDetailReverseSkuView reverseSkuView;
    public boolean reverse;

    public ProductReverseSkuUtil(ProductDetailSkuView skuView, ProductDetailReverseSkuView reverseSkuView, boolean reverse) {
        this.skuView = skuView;
        this.reverseSkuView = reverseSkuView;
        this.reverse = reverse;
        // Exactly one of the two views stays visible, and both must be non-null because each gets
        // a visibility call.
        if(reverse) {
            skuView.setVisibility(View.GONE);
            reverseSkuView.setVisibility(View.VISIBLE);
        } else {
            skuView.setVisibility(View.VISIBLE);
            reverseSkuView.setVisibility(View.GONE);
        }
    }

    public String getSkuName() {
        if(reverse) {
            return reverseSkuView.getSkuName();
        } else {
            return skuView.getSkuName();
        }
    }

    public String getSkuUnit() {
        if(reverse) {
            return reverseSkuView.getSkuUnit();
        } else {
            return skuView.getSkuUnit();
        }
    }

    public void setPromptDetail(PromtDetailBean promtDetailBean) {
        if(!reverse) {
            skuView.setPromtDetail(promtDetailBean);
        }
    }

    public void setTagsAndReserve(List<DetailTagBean> tags, ReserveListBean reserveBean, PromtDetailBean promtDetailBean) {
        if(reverse) {
            // A null reserveBean in reverse mode leaves the tags unbound. promtDetailBean is read
            // only in normal mode and reserveBean only in reverse mode.
            if(reserveBean != null) {
                reverseSkuView.bindTags(tags, reserveBean);
            }
        } else {
            skuView.showTags(tags, promtDetailBean);
        }
    }

    public void setMonthSaleTip(String monthSaleTip) {
        if(!reverse) {
            skuView.setMonthSaleTip(monthSaleTip);
        }
    }

    public void setSkuDetail(ProductDetailBean bean) {
        if(reverse) {
            reverseSkuView.setSkuDetail(bean);
        } else {
            skuView.setSkuDetail(bean);
        }
    }

    /**
     * Both modes forward the same bean and skuId unchanged.
     */
    public void startServiceChat(ProductDetailBean bean, long skuId) {
        if(reverse) {
            reverseSkuView.startServiceChat(bean, skuId);
        } else {
            skuView.startServiceChat(bean, skuId);
        }
    }

    /**
     * Only the normal view reprices. In reverse mode the prices are dropped.
     */
    public void updatePrice(double entryPrice, double directPrice) {
        if(!reverse) {
            skuView.updatePrice(entryPrice, directPrice);
        }
    }

    public void setCouponInfo(DetailCouponInfoBean detailCouponInfoBean) {
        if(reverse) {
            reverseSkuView.setCouponState(detailCouponInfoBean);
        } else {
            skuView.setCouponState(detailCouponInfoBean);
        }
    }
}
