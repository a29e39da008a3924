/*
 * Handles the result of a gift card bind. On success it asks GiftRechargeModel for the user's
 * assets in the background; when that answers, it shows a BindSuccessDialog with the total balance
 * and posts RechargeChangeEvent. On failure it shows a top notice with a warning icon. Both
 * outcomes post BindEvent right away. The isRecharge flag travels from processBindResult into the
 * dialog's cancel handler, where it decides whether the recharge route is opened.
 */
package com.jy.t11.my.util;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.event.BindEvent;
import com.jy.t11.core.event.RechargeChangeEvent;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.my.R;
import com.jy.t11.my.dialog.BindSuccessDialog;
import com.jy.t11.my.model.GiftRechargeModel;

public class GiftCardUtil {

    public static void showBindSuccess(double totalBalance, Context context, boolean isRecharge) {
        showBindSuccessDialog(totalBalance, context, isRecharge);
    }

    /**
     * Always passes isRecharge as true, so the dialog's cancel button will open the recharge page.
     */
    public static void onBindResult(boolean success, Context context) {
        processBindResult(success, context, true);
    }

    public static void processBindResult(boolean success, Context context, boolean isRecharge) {
        // The balance query is asynchronous. The dialog and RechargeChangeEvent follow only when
        // it answers, and a failed query shows nothing and posts nothing.
        if (success) {
            //礼品卡查询接口，获取余额信息
            new GiftRechargeModel().queryUserAssets(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
                @Override
                public void success(ObjBean<GiftRechargeBean> result) {
                    // A null payload skips the dialog but still posts RechargeChangeEvent below.
                    if (result.getData() != null) {
                        showBindSuccess(result.getData().getTotalBalance(), context, isRecharge);
                    }
                    EventBusUtils.post(new RechargeChangeEvent());
                }

                @Override
                public void failure(ApiBean apiBean) {
                }
            });
        }else{
            DialogUtil.showTopNoticeWithIcon(context, context.getString(R.string.bind_failed_txt), context.getResources().getDrawable(R.drawable.ic_warning));
        }

        // Posted synchronously for both outcomes, so BindEvent subscribers run before the balance
        // query has returned.
        EventBusUtils.post(new BindEvent(success));
    }

    public static void showBindSuccessDialog(double totalBalance, Context context, boolean isRecharge) {
        BindSuccessDialog dialog = new BindSuccessDialog(context, context.getString(R.string.bind_success_txt), null
                , context.getString(R.string.bind_look_balance_txt), context.getString(R.string.bind_go_home_txt)
        , totalBalance);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View view) {
                dialog.dismiss();
                // Confirm closes the dialog first, then returns to the home tab at index 0.
                ActivityManager.getInstance().backToHomeTab(0);
            }

            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
                // Cancel navigates only when the caller passed isRecharge; otherwise it just
                // closes the dialog.
                if (isRecharge) {
                    Postcard postcard = ARouter.getInstance().build("/gift/recharge");
                    postcard.withInt("need_login", 168);
                    postcard.navigation();
                }
            }

            @Override
            public void onSingleClick(View view) {

            }
        });
        dialog.show();
    }


}
