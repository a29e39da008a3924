/*
 * Bottom dialog that shows a location's name, address and a fixed cloud tip, and lets the user
 * either switch to that location or silence the prompt. Silencing is stored in SPManager as a
 * start-of-day timestamp plus a day count: the checkbox stores 30 days, the cancel button stores 1
 * day, and unchecking removes both keys. bindLocation must be called before the change button
 * responds, because that call attaches its listener.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jy.t11.core.APP;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.event.MallEvent;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.home.R;

import java.util.Date;

public class HomeLocationChangeStoreDialog extends BaseBottomDialog {

    public TextView storeNameView;
    public TextView cloudTipView;
    public TextView storeAddressView;

    public HomeLocationChangeStoreDialog(@NonNull Context context) {
        super(context);
        // Taps outside do not close the dialog, so the user has to use one of its buttons.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_location_change_store_view;
    }

    @Override
    public void initViews() {
        storeNameView = findViewById(R.id.tv_store_name);
        cloudTipView = findViewById(R.id.tv_cloud_tip);
        storeAddressView = findViewById(R.id.tv_store_address);
        CheckBox checkBox = findViewById(R.id.cb_no_remind);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // The timestamp is midnight of today, so the 30-day count starts from the start of
                // the day rather than from the moment of the tap.
                long value = DateUtils.startOfDay(new Date()).getTime();
                SPManager.getInstance().put("home_location_change_no_remind_date", value);
                SPManager.getInstance().put("home_location_change_no_remind_day", 30);
            } else {
                SPManager.getInstance().remove("home_location_change_no_remind_date");
                SPManager.getInstance().remove("home_location_change_no_remind_day");
            }
        });
        findViewById(R.id.bt_cancel).setOnClickListener(this::onCancelRemindClick);
    }

    public void bindLocation(LocationListBean bean) {
        storeNameView.setText(bean.getLocationName());
        cloudTipView.setText(APP.getApp().getString(R.string.text_home_location_item_type1_tip_2));
        storeAddressView.setText(bean.getAddress());
        findViewById(R.id.bt_change).setOnClickListener(v -> onChangeStoreClick(bean, v));
    }

    /**
     * Writes today's start with a 1-day count and closes; if the checkbox had been ticked, this
     * overwrites its 30-day count.
     */
    private void onCancelRemindClick(View v) {
        long value = DateUtils.startOfDay(new Date()).getTime();
        SPManager.getInstance().put("home_location_change_no_remind_date", value);
        SPManager.getInstance().put("home_location_change_no_remind_day", 1);
        dismiss();
    }

    /**
     * Passes the chosen location to StoreOptionManager as a MallEvent, then closes.
     */
    private void onChangeStoreClick(LocationListBean bean, View v) {
        StoreOptionManager.getInstance().onMallEvent(new MallEvent(bean));
        dismiss();
    }
}
