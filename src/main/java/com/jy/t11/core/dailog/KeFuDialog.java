/*
 * The dialog reads the service number once in the constructor and shows it. onClick sends the
 * online row to login or to SobotUtil.startChat, and the phone row to AndroidUtils.callPhone.
 * Every path except the login redirect then dismisses the dialog.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.R;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.JinHuaTelUtil;
import com.jy.t11.core.util.SobotUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系客服: online chat (needs login) or a call to the service number. pageCode is a
 * KeFuPageEnum code; its description goes to the chat as the page the user came from.
 */
public class KeFuDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * A KeFuPageEnum code, turned into its description only when a chat starts.
     */
    public int pageCode;
    public String phone;
    public TextView phoneText;

    public KeFuDialog(Context context, int pageCode) {
        super(context);
        this.pageCode = pageCode;
        phone = JinHuaTelUtil.getServiceTel();
        // phoneText must already have been found by initViews before this line; if it were still
        // null, this call would throw.
        phoneText.setText(phone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_kefu;
    }

    @Override
    public void initViews() {
        phoneText = findViewById(R.id.tv_kefu_phone);
        findViewById(R.id.kf_online).setOnClickListener(this);
        findViewById(R.id.kf_phone).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.kf_online) {
            // Not logged in: opens login and keeps the dialog open.
            if (!UserManager.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/my/login").navigation();
                return;
            }
            Map<String, String> map = new HashMap<>();
            // The chat receives the page the user came from as one key/value entry, plus the last
            // page recorded by PointManager.
            map.put("【发起页面】", KeFuPageEnum.getDescByCode(pageCode));
            SobotUtil.startChat(context, PointManager.getInstance().getLastPage(), map);
        } else if (id == R.id.kf_phone) {
            // Dials the number read at construction, not a fresh lookup.
            AndroidUtils.callPhone(context, phone);
        }
        // The phone, online and cancel rows all reach this line; cancel does nothing else.
        dismiss();
    }
}
