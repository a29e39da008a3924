/*
 * Binds one saved-address row and turns taps on it into calls on an AddressCallBack. How the row
 * looks depends on addressType and inDeliveryRange: -1000 and -1001 rows get no swipe menu and no
 * edit button, type 0 rows hide the checkbox and keep their swipe state on the AddressBean, and
 * only -1000 rows show a location tip. Selection is not stored here. On each bind the checkbox is
 * ticked by comparing the item id with callBack.getSelectedId(). chooseAddress reports a pick
 * through onSelect and then onSelectionChanged, after a delivery-range check and, for addresses
 * whose price may change, a confirm dialog.
 */
package com.jy.t11.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.jy.t11.core.APP;
import com.jy.t11.core.R;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.util.LabelInfoUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.core.util.ToastUtils;

/**
 * 常用地址（收货地址-首页-地址）
 * -1000-首页地址
 * -1001-下单页/购物车地址
 * 0-收货地址
 */
public class AddressNormalAdapter extends CommonAdapter<AddressBean> {
    /**
     * Fixed for the adapter's lifetime, so a different type or range state needs a new adapter.
     */
    public final int addressType;
    public final boolean inDeliveryRange;
    public final AddressCallBack callBack;

    public AddressNormalAdapter(Context context, boolean inDeliveryRange, int addressType, int layoutId, AddressCallBack callBack) {
        super(context, layoutId);
        this.addressType = addressType;
        this.callBack = callBack;
        this.inDeliveryRange = inDeliveryRange;
    }

    /**
     * Implemented by the host screen. getSelectedId is read on every bind, so the host has to
     * refresh the list after the selection moves for the checkboxes to follow.
     */
    public interface AddressCallBack {
        long getSelectedId();
        void onSelect(AddressBean item);
        void onSelectionChanged();
        void onDelete(AddressBean item);
    }

    @Override
    public void bindData(final ViewHolder holder, final AddressBean address, int position) {
      final SwipeLayout swipeLayout = holder.getView(R.id.swipe);

        if (addressType == -1000 || addressType == -1001) {
            //首页地址，下单页地址不支持侧滑菜单功能
            swipeLayout.setSwipeEnabled(false);
        } else {
            swipeLayout.setSwipeEnabled(true);
        }
        //收货地址显示侧滑菜单功能
        if (addressType == 0) {
            holder.setVisible(R.id.ck_check_address, false);

            // The SwipeLayout is reused across items and the new listener captures this bound
            // address, so earlier listeners are removed first; otherwise a swipe would also flip
            // isSwipeOpenState on beans this row showed before.
            swipeLayout.removeAllSwipeListener();
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onStartClose(SwipeLayout layout) {
                    LogUtils.logVerboseStub("SwipeLayout onStartClose...");
                    address.isSwipeOpenState = false;
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {
                    LogUtils.logVerboseStub("SwipeLayout onStartOpen...");
                    address.isSwipeOpenState = true;
                }
            });

            // Puts a reused row into the open or closed position its bean last recorded, so
            // scrolling does not carry an open menu over to another address.
            if (address.isSwipeOpenState) {
                swipeLayout.open(false);
            } else {
                swipeLayout.close(false);
            }

        } else {
            // Outside the delivery range the checkbox is hidden for every type other than 0.
            holder.setVisible(R.id.ck_check_address, inDeliveryRange);
        }


        // Ticked only when the address is in range and its id equals the callback's selected id;
        // for example, a selected id of 42 ticks only the row whose getId() is 42.
        if (!inDeliveryRange || address.getId() != callBack.getSelectedId()) {
            holder.setChecked(R.id.ck_check_address, false);
        } else {
            holder.setChecked(R.id.ck_check_address, true);
        }

        holder.setText(R.id.addr_name, address.getTitle() + "\t" + address.getDetailInfo());
        if (TextUtils.isEmpty(address.getTag())) {
            holder.setVisible(R.id.addr_tag, false);
        } else {
            //显示自定义标签
            holder.setVisible(R.id.addr_tag, true);
            LabelInfoUtils.setLabelStyle(holder.getView(R.id.addr_tag), address.getTag(), true, true);
        }
        if (address.getIsDefault() == 1)
        {
            holder.setVisible(R.id.addr_default, true);
        } else {
            holder.setVisible(R.id.addr_default, false);
        }

        if (addressType == -1000 || addressType == -1001) {
            holder.setVisible(R.id.addr_edit, false);
        } else {
            holder.setVisible(R.id.addr_edit, true);
        }

        if (addressType == -1001) {
            //下单页地址，不展示提示文案
            holder.setVisible(R.id.tv_bottom_tip, false);
        }

        if (addressType == -1000) {
            //首页地址
            String tipText = T11Util.getLocationTipText(address.getLatitude(), address.getLongitude(),address.getCity());
            // An empty location tip falls back to a fixed string resource, so the tip line is
            // never shown blank.
            if (TextUtils.isEmpty(tipText)) {
                String tip = APP.getApp().getString(R.string.text_home_location_item_cloud_tip);
                holder.setText(R.id.tv_bottom_tip, tip);
            } else {
                holder.setText(R.id.tv_bottom_tip, tipText);
            }
            holder.setVisible(R.id.tv_bottom_tip, true);
        } else {
            holder.setVisible(R.id.tv_bottom_tip, false);
        }

        holder.setText(R.id.addr_account, address.getReceiver());
        holder.setText(R.id.addr_phone, address.getMobile());

        // Type 0 rows get no item click, so tapping one selects nothing; only its edit and delete
        // views react.
        if (addressType != 0) {//NOT 收货地址列表
            holder.setOnClickListener(R.id.addr_item, (View view) -> chooseAddress(address, view));
        }
        holder.setOnClickListener(R.id.addr_edit, (View view) -> openAddressEdit(address, view));
        holder.setOnClickListener(R.id.tv_delete, (View view) -> deleteAddress(address, view));
    }

    /**
     * @param address 收货地址
     */
    private void chooseAddress(final AddressBean address, View view) {
        // An out-of-range address never reaches the callback; the user only sees a toast.
        if (!inDeliveryRange) {
            ToastUtils.showTopToast(context, "该地址不在当前配送范围内");
            return;
        }
        /**
         *0为不等价，1为等价
         */
        if (address.getPriceAlikeFlag() != null && address.getPriceAlikeFlag() == 0) {
            // Only a flag of exactly 0 asks for confirmation. A null flag or 1 selects at once,
            // and cancelling the dialog leaves the selection unchanged.
            CommonBottomDialog dialog = new CommonBottomDialog(context, "确认切换地址吗？",
                    "切换地址可能因门店变更导致商品价格变化，您确定切换吗？", "取消", "确认", true);
            dialog.setClickListener(new DialogClickListener() {
                @Override
                public void onConfirmClick(View view) {
                    callBack.onSelect(address);
                    callBack.onSelectionChanged();
                }

                @Override
                public void onCancelClick(View view) {

                }

                @Override
                public void onSingleClick(View view) {

                }
            });
            dialog.show();
        } else {
            callBack.onSelect(address);
            callBack.onSelectionChanged();
        }
    }

    /**
     * 跳到地址编辑
     */
    private void openAddressEdit(final AddressBean item, View view) {
        // The edit screen is reached through this ARouter path and receives the whole bean under
        // the key "addressBean".
        Postcard postcard = ARouter.getInstance().build("/my/addressAdd");
        postcard.withObject("addressBean", item);
        // context must be an Activity or this cast throws. The result returns to that Activity
        // with request code 17.
        postcard.navigation((Activity) context, 17);
    }

    /**
     * Deletion itself, and any confirm step, is left to the callback.
     */
    private void deleteAddress(final AddressBean item, View view) {
        callBack.onDelete(item);
    }
}
