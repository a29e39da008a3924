/*
 * Binds each saved delivery address into a list row and sends taps either to an edit screen or
 * back to the hosting location screen. On each bind it reads the current location from
 * AppConfigManager to decide whether the row's checkbox is ticked, so the check mark follows the
 * stored location rather than any adapter state. The edit action opens the address-add route
 * through ARouter with the bean attached and a request code, so the calling activity gets the
 * result back. Picking a row builds a store bean and hands it to the activity, but only when the
 * context is a LocationActivity.
 */
package com.jy.t11.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.APP;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.bean.VirtualStoreBean;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.LabelInfoUtils;
import com.jy.t11.core.util.T11Util;
import com.jy.t11.home.LocationActivity;
import com.jy.t11.home.R;

import java.util.List;

public class AddressAdapter extends CommonAdapter<AddressBean> {

    public AddressAdapter(Context context, int layoutId, List<AddressBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void bindData(ViewHolder viewHolder, AddressBean addressBean, int position) {
        UserLocationInfoBean infoBean = AppConfigManager.getInstance().getLocationInfo();
        // Ticked only when a location is stored and its id equals this address id; with no stored
        // location every row is unchecked.
        viewHolder.setChecked(R.id.ck_check_address, null != infoBean && addressBean.getId() == infoBean.id);
        // Title and detail are joined with a tab, the same combined string that is later passed
        // into the store bean on selection.
        viewHolder.setText(R.id.addr_name, addressBean.getTitle() + "\t" + addressBean.getDetailInfo());
        // An empty or null tag hides the label view, so a recycled row never keeps the tag of the
        // address it showed before.
        if(TextUtils.isEmpty(addressBean.getTag())){
            viewHolder.setVisible(R.id.addr_tag, false);
        }else{
            viewHolder.setVisible(R.id.addr_tag, true);
            TextView label = viewHolder.getView(R.id.addr_tag);
            LabelInfoUtils.setLabelStyle(label, addressBean.getTag(), true, true);
        }

        // The default badge shows only when the flag is exactly 1; any other value hides it and
        // also passes the view to LabelInfoUtils.hide.
        viewHolder.setVisible(R.id.addr_default, addressBean.getIsDefault()==1);
        TextView defTips = viewHolder.getView(R.id.addr_default);
        if (addressBean.getIsDefault() != 1) {
            LabelInfoUtils.hide(defTips);
        }
        viewHolder.setText(R.id.addr_account, addressBean.getReceiver());
        viewHolder.setText(R.id.addr_phone, addressBean.getMobile());
        // Listeners are set again on every bind so that a recycled view always acts on the address
        // now bound to it.
        viewHolder.setOnClickListener(R.id.addr_edit, view -> navigateToAddressAdd(addressBean, view));
        viewHolder.setOnClickListener(R.id.addr_item, view -> returnAddressToHome(addressBean, view));
        String tipStr = T11Util.getLocationTipText(addressBean.getLatitude(), addressBean.getLongitude(),addressBean.getCity());
        // An empty or null tip from the helper falls back to a fixed string resource, so the row
        // never keeps a previous row's tip text.
        if (TextUtils.isEmpty(tipStr)) {
            viewHolder.setText(R.id.tv_bottom_tip, APP.getApp().getString(R.string.text_home_location_item_cloud_tip));
        } else {
            viewHolder.setText(R.id.tv_bottom_tip, tipStr);
        }
    }

    private void navigateToAddressAdd(AddressBean addressBean, View view) {
        Postcard postcard = ARouter.getInstance().build("/my/addressAdd");
        postcard.withObject("addressBean", addressBean);
        // The context is cast to Activity, so the adapter must be built with an Activity context;
        // request code 1365 lets that activity match the returned result.
        postcard.navigation((Activity)context, 1365);
    }

    private void returnAddressToHome(AddressBean addressBean, View view) {
        // Outside a LocationActivity a tap on the row does nothing.
        if (context instanceof LocationActivity) {
            // Copies the id, coordinates, tab-joined title and detail, city, district and province
            // into the bean handed back to home.
            VirtualStoreBean bean = new VirtualStoreBean(addressBean.getId(),addressBean.getLatitude(),addressBean.getLongitude(), addressBean.getTitle()+ "\t" + addressBean.getDetailInfo(),addressBean.getCity(),addressBean.getDistrict(),addressBean.getProvince());
            ((LocationActivity) context).setResultToHome(bean);
        }
    }
}
