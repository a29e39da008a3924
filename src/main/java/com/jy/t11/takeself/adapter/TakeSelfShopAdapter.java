/*
 * Shows a list of self-pickup stores (StoreBean rows) mixed with tip rows (TakeSelfShopTipBean)
 * and lets the user pick one. Tapping a store row goes one of two ways. When sourceType is 10, it
 * first asks TakeSelfShopModel whether sku prices differ between the currently selected store and
 * the tapped one, and asks the user to confirm if they do. Otherwise it confirms straight away.
 * Confirming posts a MallEvent with the store's location through StoreOptionManager and then
 * finishes the top activity. Taps on a row's navigation view are handed to navCallback instead.
 */
package com.jy.t11.takeself.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.takeself.R;
import com.jy.t11.takeself.bean.TakeSelfShopTipBean;
import com.jy.t11.takeself.model.TakeSelfShopModel;

import java.util.ArrayList;
import java.util.List;

public class TakeSelfShopAdapter<T extends Bean> extends DiffItemCommonAdapter<T> {
    /**
     * Only the value 10 matters here: it routes row taps through checkStoreValid and sets
     * isNotifyOrderConfirmSelfPage on the posted event.
     */
    public int sourceType;
    /**
     * May stay null, in which case navigation taps do nothing.
     */
    public ItemCallback<StoreBean> navCallback;

    public TakeSelfShopAdapter(Context context, int sourceType) {
        super(context);
        this.sourceType = sourceType;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // View types come from getViewType: 0 for stores, 1 for tips, and any other value falls
        // back to the store layout.
        if (viewType == 0) {
            return R.layout.item_self_take_shop_view;
        } else if (viewType == 1) {
            return R.layout.item_self_take_shop_tip_view;
        }

        return R.layout.item_self_take_shop_view;
    }

    @Override
    public int getViewType(int position) {
        // Items that are neither StoreBean nor TakeSelfShopTipBean are typed 0, the same as
        // stores.
        T item = items.get(position);
        if (item instanceof StoreBean) {
            return 0;
        } else if (item instanceof TakeSelfShopTipBean) {
            return 1;
        } else {
            return 0;
        }
    }
    /**
     * Forwards only the store; the clicked view is not used.
     */
    private void onNavClick(StoreBean shopBean, View view) {
        if (navCallback!= null) {
            navCallback.callback(shopBean);
        }
    }
    /**
     * With sourceType 10 the tap waits on a server price check before the selection is confirmed;
     * with any other value it is confirmed at once.
     */
    private void onItemClick(StoreBean shopBean, View view) {
        if (sourceType == 10) {
            checkStoreValid(shopBean);
        } else {
            confirmStore(shopBean);
        }
    }
    /**
     * 确认选中的地址
     */
    public final void confirmStore(StoreBean shopBean) {
        // The event carries the LocationListBean found under the store's location id, not the
        // StoreBean itself.
        LocationListBean locationListBean = StoreOptionManager.getInstance().findLocationById(shopBean.getLocationId());
        MallEvent mMallEvent = new MallEvent(locationListBean);
        if (sourceType == 10){
            mMallEvent.isNotifyOrderConfirmSelfPage = true;
        }
        // The event is posted before the activity is finished, so the selection is dispatched
        // while the picker is still open.
        StoreOptionManager.getInstance().onMallEvent(mMallEvent);
        // 关闭栈顶页面
        ActivityManager.getInstance().getTopActivity().finish();
    }

    @Override
    public void bindItem(ViewHolder holder, T data, final int position) {
        int viewType = getItemViewType(position);
        // Only store rows are bound; tip rows (type 1) get nothing set here.
        if (viewType == 0){
            final StoreBean shopBean = (StoreBean) data;
            holder.setText(R.id.takeself_shop_name, context.getString(R.string.order_ts_store, shopBean.getShopName()));
            holder.setText(R.id.takeself_addr, shopBean.getShopAddress());
            GlideUtils.loadImage(shopBean.getTakeMapImgUrl(), holder.getView(R.id.iv_shop_map));
            holder.setText(R.id.tv_open_time, context.getString(R.string.text_self_take_open_time_tip,shopBean.getShopStarttime(),shopBean.getShopLasttime()));
            holder.setText(R.id.tv_phone_number,context.getString( R.string.text_self_take_phone_tip,shopBean.getShopTel()));
            // The first row's name gets a different color from every later row.
            if (position == 0) {
                holder.setTextColor(R.id.takeself_shop_name, Color.parseColor("#cc2225"));
            } else {
                holder.setTextColor(R.id.takeself_shop_name, Color.parseColor("#222222"));
            }
            LocationUtils.showShopDistance(holder.getView(R.id.takeself_distance), shopBean);

            // Both listeners capture this row's shopBean and are set again on each bind, so a
            // recycled holder acts on its current store.
            holder.setOnClickListener(R.id.item_store_nav, view -> onNavClick(shopBean, view));
            holder.setOnClickListener(R.id.takeself_main_layout, view -> onItemClick(shopBean, view));
        }

    }

    /**
     * 获取当前选中地址对应的门店id
     */
    public final String getCurrentStoreId() {
        // Collects the StoreBean rows and returns the id of the one whose location id matches
        // StoreOptionManager's selected location. For example, if the selected location is L2 and
        // the rows are (id S1, L1) and (id S2, L2), it returns S2. It returns "" when no row
        // matches or there are no store rows.
        List<StoreBean> stores = new ArrayList<>();
        List<T> allItems = getItems();
        if (CollectionUtils.isNotEmpty(allItems)) {
            for (T item : allItems) {
                if (item instanceof StoreBean) {
                    StoreBean bean = (StoreBean) item;
                    stores.add(bean);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(stores)) {
            String selectedId = StoreOptionManager.getInstance().getSelectedLocationId();
            for (StoreBean store : stores) {
                if (selectedId.equals(store.getLocationId())) {
                    return store.getId();
                }
            }
        }
        return "";
    }

    public final void checkStoreValid(StoreBean shopBean) {
        // Sends the current store id and the tapped store's id to the check. The callback then
        // either opens the switch dialog or confirms directly.
        new TakeSelfShopModel().checkSkuPriceChanged(getCurrentStoreId(), shopBean.getId(), new OkHttpRequestCallback<ObjBean<Boolean>>() {
            @Override
            public void success(ObjBean<Boolean> bean) {
                boolean diff = false;
                // A null result counts as "no price difference", so the store is confirmed without
                // asking.
                if (bean.getData() != null) {
                    diff = bean.getData();
                }
                if (diff) {
                    // 展示切换地址弹窗
                    showSwitchDialog(shopBean);

                } else { // 确认切换
                    confirmStore(shopBean);
                }
            }

            @Override
            public void failure(ApiBean bean) {
                // On failure the server message is shown and the selection stays unchanged.
                ToastUtils.showTopToast(context, bean.getRtnMsg());
            }
        });
    }

    public void setNavCallback(ItemCallback<StoreBean> navCallback) {
        this.navCallback = navCallback;
    }

    public final void showSwitchDialog(StoreBean shopBean) {
        // Only the confirm button acts; the single-click and cancel callbacks are empty, so
        // cancelling leaves the current store in place.
        CommonBottomDialog dialog = new CommonBottomDialog(context,"确认切换地址吗？","切换地址可能因门店变更导致商品价格变化，您确定切换吗？",
                "取消", "确认", true);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onSingleClick(View v) {

            }

            @Override
            public void onCancelClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                confirmStore(shopBean);
            }
        });
        dialog.show();
    }
}
