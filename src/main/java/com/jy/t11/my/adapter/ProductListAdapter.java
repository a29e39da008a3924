/*
 * Turns each ProductListBean into one row of a product list. bindData copies the bean's fields
 * into a new CommonSkuListBean and hands it to a shared SkuListViewHolderUtil for the common
 * layout. It then sets the check icon, the click handlers, the member price widget and the
 * vertical margins, which depend on what bindView left visible. Tapping the check box flips the
 * bean's flag in place. Tapping delete sends the bean's sku id to
 * ProductListModel.batchDeleteFootprint, and on success passes the same bean to refreshListener,
 * which must be set before a delete for the result to reach anyone.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.T11VipPriceWidgetLayout;
import com.jy.t11.core.widget.adapter.SkuListViewHolderUtil;
import com.jy.t11.core.widget.flowlayout.FlowLayout;
import com.jy.t11.my.R;
import com.jy.t11.my.aservice.ProductListRefreshListener;
import com.jy.t11.my.bean.ProductListBean;
import com.jy.t11.my.model.ProductListModel;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends CommonAdapter<ProductListBean> {
    /**
     * Created once per adapter and reused for every row, so whatever it keeps between bindView
     * calls is shared by all rows of this list.
     */
    public SkuListViewHolderUtil skuListUtil;
    /**
     * Passed unchanged to skuListUtil.bindView on every bind.
     */
    public View rootView;

    public ProductListAdapter(Context context, int layoutId, View rootView) {
        super(context, layoutId);
        this.rootView = rootView;
        skuListUtil = new SkuListViewHolderUtil(context);//创建工具类
        skuListUtil.setViewType(260);
    }


    @Override
    public void bindData(ViewHolder holder, ProductListBean productBean, int position) {

        // A fresh CommonSkuListBean is built on each bind, so nothing from a recycled row's
        // earlier bean carries over through it.
        CommonSkuListBean skuListBean = new CommonSkuListBean();
        skuListBean.setSkuId(productBean.getSkuId());
        skuListBean.setImgUrl(productBean.getSkuImgUrl());
        skuListBean.setSkuName(productBean.getSkuName());
        skuListBean.setSkuDesc(productBean.getAdWords());
        List<String> promtTagList = new ArrayList<>();
        // Every promo entry's label is added to the tag list. If any entry has type 100 and
        // interestsFlag 1, vipPrice is set to promtPrice. A null or empty list gives no tags and
        // leaves vipPrice unset.
        if (productBean.getPromtSkuDtoList() != null && productBean.getPromtSkuDtoList().size() > 0) {
            List<ProductListBean.PromtSkuDtoListBean> promtSkuTagList = productBean.getPromtSkuDtoList();
            for (int i = 0; i < promtSkuTagList.size(); i++) {
                if (promtSkuTagList.get(i).getType() == 100 && promtSkuTagList.get(i).getInterestsFlag() == 1) {//plus会员标签
                    skuListBean.setVipPrice(productBean.getPromtPrice());
                }
                promtTagList.add(promtSkuTagList.get(i).getLabel());
            }
        }
        // The tag list is set only when at least one label was collected; otherwise the sku bean
        // keeps whatever default it has.
        if (CollectionUtils.isNotEmpty(promtTagList)) {
            skuListBean.setPromtTagList(promtTagList);
        }
        skuListBean.setPromtPrice(productBean.getPromtPrice());
        skuListBean.setOrigePrice(productBean.getPrice());

        skuListBean.setBuyUnit(productBean.getBuyUnit());
        skuListBean.setSaleMode(productBean.getSaleMode());
        skuListBean.setHasStock(productBean.isStkStatus());
        skuListBean.setSkuAdditionProps(productBean.getSkuAdditionProps());
        skuListBean.setServiceTags(productBean.getServiceTags());

        skuListBean.setBuyRule(productBean.getBuyRule());
        skuListBean.mSkuType = productBean.mSkuType;
        skuListBean.mMemberPrice = productBean.mMemberPrice;
        skuListBean.mPriceType = productBean.mPriceType;
        skuListBean.setStoreId(productBean.getStoreId());
        skuListBean.setCloudTips(productBean.cloudTips);
        skuListBean.operationsNature = productBean.operationsNature;
        skuListBean.operationsNatureDesc = productBean.operationsNatureDesc;
        // Set before bindView, and read again below when choosing margins, so this visibility
        // decides which margin branch runs.
        holder.setVisible(R.id.fl_desc_near_buy, !TextUtils.isEmpty(skuListBean.getSkuDesc()));
        skuListUtil.bindView(holder, skuListBean, rootView);

        // The icon and its visibility are set on every bind because holders are recycled and would
        // otherwise show the previous bean's state.
        holder.setImageResource(R.id.sku_check, productBean.isCheck() ? R.drawable.cart_icon_checked : R.drawable.cart_icon_unchecked);
        if (productBean.isEdit()) {
            holder.setVisible(R.id.sku_check, true);
        } else {
            holder.setVisible(R.id.sku_check, false);
        }

        // Each bind replaces the listeners, so they always act on the bean currently shown in this
        // holder.
        holder.setOnClickListener(R.id.sku_check, view -> onCheckClick(holder, productBean, view));
        holder.setOnClickListener(R.id.sku_delete, view -> onDeleteClick(productBean, view));
        //T11SPrice专享价
        T11VipPriceWidgetLayout vipPriceLayout = holder.getView(R.id.vip_price_view);
        vipPriceLayout.updatePrice(productBean.mMemberPrice, T11VipPriceWidgetLayout.PageInfoEnum.PAGE_FOOT_TYPE, productBean.mPriceType);
        // When updatePrice left the member price widget visible, the old price view is hidden.
        if (vipPriceLayout.getVisibility() == View.VISIBLE) {
            holder.getView(R.id.tv_old_price).setVisibility(View.GONE);
        }
        // Bottom margin by case: no tags and no description gives 27 dp with a visible member
        // price, else 45 dp. Tags plus description gives 47 dp. Exactly one of the two gives 28 dp
        // unless the member price is GONE, then 45 dp. The line margin is 10 dp except 5 dp in the
        // first and last cases when the member price is visible.
        LinearLayout.LayoutParams view_one = (LinearLayout.LayoutParams) holder.getView(R.id.item_line).getLayoutParams();
        ConstraintLayout.LayoutParams view_two = (ConstraintLayout.LayoutParams) holder.getView(R.id.ll_bottom).getLayoutParams();
        if (!hasPromtTags(holder) && holder.getView(R.id.fl_desc_near_buy).getVisibility() == View.GONE) {
            view_two.topMargin = context.getResources().getDimensionPixelSize(vipPriceLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_27 : R.dimen.dp_45);
            view_one.topMargin = context.getResources().getDimensionPixelSize(vipPriceLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
        } else if (hasPromtTags(holder) && holder.getView(R.id.fl_desc_near_buy).getVisibility() == View.VISIBLE) {
            view_two.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_47);
            view_one.topMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
        } else {
            view_two.topMargin = context.getResources().getDimensionPixelSize(vipPriceLayout.getVisibility() == View.GONE ? R.dimen.dp_45 : R.dimen.dp_28);
            view_one.topMargin = context.getResources().getDimensionPixelSize(vipPriceLayout.getVisibility() == View.VISIBLE ? R.dimen.dp_5 : R.dimen.dp_10);
        }

    }

    /**
     * Assigned by ProductListDelegate. While it is null, a successful delete reaches no one.
     */
    public ProductListRefreshListener refreshListener;

    public void setRefreshListener(ProductListRefreshListener listener) {
        this.refreshListener = listener;
    }

    private void onCheckClick(ViewHolder holder, ProductListBean productBean, View v) {
        toggleCheck(holder, productBean);
    }

    /**
     * Flips the flag on the bean itself and repaints only this row's icon. It calls no notify
     * method, so other rows are left as drawn.
     */
    public final void toggleCheck(ViewHolder holder, ProductListBean productBean) {
        productBean.setCheck(!productBean.isCheck());
        holder.setImageResource(R.id.sku_check, productBean.isCheck() ? R.drawable.cart_icon_checked : R.drawable.cart_icon_unchecked);
    }

    private void onDeleteClick(ProductListBean productBean, View v) {
        deleteProduct(productBean);
    }


    /**
     * Wraps the single sku id in a list for the batch call. On failure nothing changes and the row
     * stays. On success the listener gets the same bean instance that was shown.
     */
    public final void deleteProduct(ProductListBean productBean) {
        ProductListModel model = new ProductListModel();
        List<Long> skuList = new ArrayList<>();
        skuList.add(productBean.getSkuId());
        model.batchDeleteFootprint(skuList, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean bean) {
                if (refreshListener != null) {
                    refreshListener.refresh(productBean);
                }
            }

            @Override
            public void failure(ApiBean error) {

            }
        });
    }

    /**
     * True only when the tag FlowLayout is visible and has at least one child. It depends on
     * bindView having filled that layout first, which is why the margin logic runs after bindView.
     */
    public final boolean hasPromtTags(ViewHolder holder){
        FlowLayout llPromt = holder.getView(R.id.ll_promt);
        return (llPromt.getVisibility() == View.VISIBLE && llPromt.getChildCount() > 0);
    }

}
