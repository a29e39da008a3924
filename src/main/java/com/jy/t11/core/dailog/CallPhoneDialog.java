/*
 * Bottom sheet offering customer service by phone call or online chat, plus a cancel row.
 * showPhone stores the number and shows the sheet. showPhoneOnly also writes the number into the
 * phone text and hides the description and the online option. A tap on phone dials the stored
 * number, a tap on online opens a chat, or the login route for a logged-out user, and every tap
 * closes the sheet except in that login case.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.R;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.SobotUtil;

import java.util.HashMap;
import java.util.Map;

public class CallPhoneDialog extends BaseBottomDialog implements View.OnClickListener {

    public String phone;
    public TextView phoneText;
    public TextView phoneDescText;
    public View phoneView;
    public View onlineView;

    public CallPhoneDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_call_phone;
    }

    @Override
    public void initViews() {
        phoneText = contentView.findViewById(R.id.tv_phone);
        phoneDescText = contentView.findViewById(R.id.tv_phone_desc);
        phoneView = findViewById(R.id.kf_phone);
        onlineView = findViewById(R.id.kf_online);
        phoneView.setOnClickListener(this);
        onlineView.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Unlike showPhoneOnly, this leaves the views untouched, so the phone text keeps whatever the
     * layout or an earlier call set.
     */
    public void showPhone(String phone) {
        this.phone = phone;
        show();
    }

    public void showPhoneOnly(String phone) {
        this.phone = phone;
        phoneText.setText(phone);
        phoneDescText.setVisibility(View.GONE);
        onlineView.setVisibility(View.GONE);
        show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kf_phone) {
            AndroidUtils.callPhone(context, phone);
        } else if (id == R.id.kf_online) {
            // Chat requires a logged-in user; the return skips dismiss, so the sheet stays open
            // behind the login screen.
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }

            Map<String, String> map = new HashMap<>();
            // Tags the chat with the page it was started from, given as extra info alongside the
            // last visited page.
            map.put("【发起页面】", "个人中心");
            SobotUtil.startChat(context, PointManager.getInstance().getLastPage(), map);
        }
        dismiss();
    }
}
