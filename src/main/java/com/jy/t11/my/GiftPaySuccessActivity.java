/*
 * Gift card payment-success screen. initView writes the paid amount, split by channel, and
 * initData starts presenter.queryBindCardInfo(orderId). onBindCardInfoSuccess then either
 * re-queries a second later through handler, offers bind or transfer for a single card, or points
 * to the gift card page when several come back. Binding runs bindGiftCard, onBindResult, a
 * user-asset query and showBindSuccessDialog. Transfer runs giveGift, then a risk warning or
 * shareGiftCard. The retry handler is shared state, cleared in onPause and cleared and nulled in
 * onDestroy.
 */
package com.jy.t11.my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.KeFuDialog;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.event.BindEvent;
import com.jy.t11.core.event.WxEvent;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.BitmapUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.contract.GcPaySuccessContract;
import com.jy.t11.my.dialog.BindSuccessDialog;
import com.jy.t11.my.dialog.GiftOperateDialog;
import com.jy.t11.my.model.GiftBindModel;
import com.jy.t11.my.model.GiftRechargeModel;
import com.jy.t11.my.model.UserGiftModel;
import com.jy.t11.my.presenter.GcPaySuccessPresenter;
import com.jy.t11.my.util.RiskAccountUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@Route(path = "/gift/paySuccess")
public class GiftPaySuccessActivity extends BaseActivity<GcPaySuccessPresenter> implements GcPaySuccessContract.View, View.OnClickListener {

    /**
     * Filled from the Intent extra of the same name; it keys both the bind-card query and the
     * order-detail route.
     */
    @Autowired
    public String orderId;

    @Autowired
    public double payAmount;

    @Autowired
    public double t11Amount;

    /**
     * In initView, 2 selects the Alipay label and 1 the WeChat one in the split text; any other
     * value still gets the WeChat label for the single amount.
     */
    @Autowired
    public int payType;

    @Autowired
    public double thirdAmount;
    public ImageView orderIcon;
    public TextView amountText;

    /**
     * Opens the order detail for orderId, then finishes this screen so going back does not return
     * to the success page.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        Postcard postcard = ARouter.getInstance().build("/order/detail");
        postcard.withString("orderId", orderId);
        postcard.navigation();
        finish();
    }

    /**
     * Message 291 re-runs the bind-card query; onBindCardInfoSuccess sends it whenever the reply
     * is empty, so the query repeats about once a second until cards appear or the screen pauses.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                presenter.queryBindCardInfo(orderId);
                // Clears anything still queued so that only the reply to this query can schedule
                // the next retry.
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift_pay_success;
    }

    /**
     * Picks the VIP or plain success icon from the user flag, then makes the first bind-card
     * query.
     */
    @Override
    public void initData() {
        if (UserManager.getInstance().isTplusFlag()) {
            orderIcon.setImageResource(R.drawable.icon_order_pay_success_vip);
        } else {
            orderIcon.setImageResource(R.drawable.icon_order_pay_success);
        }
        presenter.queryBindCardInfo(orderId);
    }

    @Override
    public void initView() {
        setTitleRightTxt("查看订单");
        orderIcon = findViewById(R.id.order_icon);
        findViewById(R.id.gift_pay_home).setOnClickListener(v -> {
            // 跳转到home页面
            ActivityManager.getInstance().backToHomeTab(0);
        });

        findViewById(R.id.gift_pay_order).setOnClickListener(v -> {
            ARouter.getInstance().build("/gift/user").navigation();
            finish();
        });

        amountText = findViewById(R.id.gift_pay_amount);
        // Default text uses the full payAmount; it stays only when neither thirdAmount nor
        // t11Amount is positive.
        if (payType == 2) {
            amountText.setText("支付宝支付 ¥" + DigitFormatUtils.formatAmount(payAmount));
        } else {
            amountText.setText("微信支付 ¥" + DigitFormatUtils.formatAmount(payAmount));
        }

        // When a third-party or gift card share exists, the label is replaced by a split. For example,
        // thirdAmount 30, t11Amount 20 and payType 1 give the WeChat part, a tab, then the gift
        // card part. For a payType other than 1 or 2, only the gift card part is shown.
        if (thirdAmount > 0 || t11Amount > 0) {
            String payWayText = "";
            if (thirdAmount > 0) {
                if (payType == 1) {
                    payWayText = "微信支付 ¥" + DigitFormatUtils.formatAmount(thirdAmount) + "\t";
                } else if (payType == 2) {
                    payWayText = "支付宝支付 ¥" + DigitFormatUtils.formatAmount(thirdAmount) + "\t";
                }
            }

            if (t11Amount > 0) {
                payWayText += "礼品卡支付 ¥" + DigitFormatUtils.formatAmount(t11Amount);
            }
            amountText.setText(payWayText);
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public GcPaySuccessPresenter initPresenter() {
        return new GcPaySuccessPresenter();
    }

    @Override
    public String initTitle() {
        return "支付成功";
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onFailure(ApiBean bean) {

    }

    /**
     * 礼品卡绑定
     */
    public final void bindGiftCard(GiftPacketBean giftCard) {

        // Binds with the card's number and password; both outcomes go to onBindResult, which also
        // posts the BindEvent.
        GiftBindModel giftBindModel = new GiftBindModel();
        giftBindModel.bindGiftCard(1, giftCard.getCardNum(), giftCard.getCardPass(), new OkHttpRequestCallback<ObjBean<GiftPacketBean>>() {

            @Override
            public void success(ObjBean<GiftPacketBean> giftPacketBean) {

                // 绑定成功
                onBindResult(true);
            }

            @Override
            public void failure(ApiBean bean) {

                // 绑定失败
                onBindResult(false);
            }
        });
    }

    /**
     * 赠送礼品卡
     */
    public final void giveGift(GiftPacketBean item) {
        // A risk account gets a warning instead of the share; its confirm button only leads to the
        // call-permission flow, and no transfer happens on that path.
        if (RiskAccountUtil.getInstance().isRiskAccount()) {
            CommonBottomDialog dialog = new CommonBottomDialog(context, "高风险转赠提示",
                    context.getString(R.string.risk_give_card_notice), "取消", "联系客服", false);
            dialog.setTitleIcon(R.drawable.ic_risk_title);
            dialog.setClickListener(new DialogClickListener() {
                @Override
                public void onConfirmClick(View v) {
                    dialog.dismiss();
                    contactService(GiftPaySuccessActivity.this);
                }

                @Override
                public void onCancelClick(View v) {
                    dialog.dismiss();
                }

                @Override
                public void onSingleClick(View v) {

                }
            });
            dialog.show();
        } else {
            // rootLayout is the view later captured as the share thumbnail.
            shareGiftCard(item, rootLayout);
        }
    }

    /**
     * Title shows the card balance; confirm binds the card to this account, cancel transfers it,
     * and the dialog is dismissed after the action is started.
     */
    public final void showBindOptionDialog(GiftPacketBean item) {

        GiftOperateDialog dialog = new GiftOperateDialog(context,
                context.getString(R.string.pay_success_bind_title_txt, DigitFormatUtils.formatAmount(item.getBalance())),
                context.getString(R.string.dialog_bind_desc_txt),
                context.getString(R.string.pay_success_transfer_txt),
                context.getString(R.string.pay_success_bind_txt));
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View v) {

                bindCard(GiftPaySuccessActivity.this, item);
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {

                transferCard(GiftPaySuccessActivity.this, item);
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Reached when the query returns more than one card; confirm opens the gift card list at
     * /gift/user, cancel only closes.
     */
    public final void showNotBoundDialog() {

        GiftOperateDialog dialog = new GiftOperateDialog(context, context.getString(R.string.dialog_bind_title_txt),
                context.getString(R.string.dialog_bind_sub_txt),
                context.getString(R.string.dialog_not_bind_txt),
                context.getString(R.string.dialog_to_gift_card_txt));
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View v) {
                ARouter.getInstance().build("/gift/user").navigation();
                dialog.dismiss();
            }

            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Static entry points used from the dialog listeners; each just forwards to the instance
     * method.
     */
    public static void transferCard(GiftPaySuccessActivity activity, GiftPacketBean giftCard) {
        activity.giveGift(giftCard);
    }

    public static void bindCard(GiftPaySuccessActivity activity, GiftPacketBean giftCard) {
        activity.bindGiftCard(giftCard);
    }

    /**
     * On success the balance is re-fetched and shown through showBindSuccessDialog; a null data
     * payload or a failed asset query shows nothing. On failure a top warning notice appears
     * instead.
     */
    public final void onBindResult(boolean bindResult) {

        if (bindResult) {
            GiftRechargeModel rechargeModel = new GiftRechargeModel();
            rechargeModel.queryUserAssets(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
                @Override
                public void success(ObjBean<GiftRechargeBean> giftRechargeBeanObjBean) {

                    GiftRechargeBean rechargeBean = giftRechargeBeanObjBean.getData();
                    if (rechargeBean != null) {
                        updateBalance(GiftPaySuccessActivity.this, rechargeBean.getTotalBalance());
                    }
                }

                @Override
                public void failure(ApiBean bean) {

                }
            });
        } else {

            DialogUtil.showTopNoticeWithIcon(context, context.getString(R.string.bind_failed_txt), context.getResources().getDrawable(R.drawable.ic_warning));
        }

        // Posted for both outcomes without waiting for the asset query, so subscribers get the
        // result even if the balance never arrives.
        EventBusUtils.post(new BindEvent(bindResult));
    }

    public static void notifyBindResult(GiftPaySuccessActivity activity, boolean bindResult) {
        activity.onBindResult(bindResult);
    }

    /**
     * Confirm returns to home tab 0; cancel opens the recharge page with the need_login extra set
     * to 168.
     */
    public final void showBindSuccessDialog(double balance) {

        BindSuccessDialog dialog = new BindSuccessDialog(context, context.getString(R.string.bind_success_txt), null,
                context.getString(R.string.bind_look_balance_txt),
                context.getString(R.string.bind_go_home_txt),
                balance);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View v) {
                dialog.dismiss();
                // 跳转到首页tab
                ActivityManager.getInstance().backToHomeTab(0);
            }

            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
                // 跳转到礼品卡账户充值页
                Postcard postcard = ARouter.getInstance().build("/gift/recharge");
                postcard.withInt("need_login", 168);
                postcard.navigation();
            }

            @Override
            public void onSingleClick(View v) {

            }
        });
        dialog.show();
    }

    public static void updateBalance(GiftPaySuccessActivity activity, double balance) {
        activity.showBindSuccessDialog(balance);
    }

    /**
     * Re-queries the card by number before sharing, so the number and password come from the
     * server reply rather than the bean passed in.
     */
    public final void shareGiftCard(GiftPacketBean giftCard, View qrCodeView) {
        UserGiftModel giftModel = new UserGiftModel();
        giftModel.querySingleGiftCard(giftCard.getCardNum(), new OkHttpRequestCallback<ObjBean<GiftPacketBean>>() {
            @Override
            public void success(ObjBean<GiftPacketBean> giftPacketBeanObjBean) {
                // The view is captured when the reply arrives, not when the share was requested.
                Bitmap bitmap = BitmapUtils.getViewBitmap(qrCodeView);
                GiftPacketBean packetBean = giftPacketBeanObjBean.getData();
                // Card number and password are joined with "|" into the path, e.g. number A1 and
                // password P2 give cNo=A1|P2.
                WxUtils.shareMiniProgram(context, "/pages/login/login?mode=giftCard&cNo=" + packetBean.getCardNum()
                                + "|" + packetBean.getCardPass(),
                        context.getString(R.string.gift_card_share_txt), "", bitmap);
            }

            @Override
            public void failure(ApiBean bean) {
                // A failed lookup only shows the server message; nothing is shared.
                ToastUtils.showTopToast(context, bean.getRtnMsg());
            }
        });

    }

    /**
     * Static accessors over the activity's state; all three context getters return the same
     * context object.
     */
    public static Context getShareContext(GiftPaySuccessActivity activity) {
        return activity.context;
    }

    public static Context getCardContext(GiftPaySuccessActivity activity) {
        return activity.context;
    }

    public static Context getToastContext(GiftPaySuccessActivity activity) {
        return activity.context;
    }

    public static BasePresenter getPresenter(GiftPaySuccessActivity activity) {
        return activity.presenter;
    }

    public static Handler getHandler(GiftPaySuccessActivity activity) {
        return activity.handler;
    }

    /**
     * 联系客服
     */
    public static void contactService(GiftPaySuccessActivity activity) {
        // The customer-service dialog opens only from the permission success callback, not here.
        activity.requestCallPermission();
    }

    /**
     * 申请拨打电话权限
     */
    public final void requestCallPermission() {
        // Request code 276 links this request to the annotated success and failure methods below;
        // all three must change together.
        PermissionGen.with(this)
                .addRequestCode(276)
                .permissions(Manifest.permission.CALL_PHONE)
                .request();
    }

    @PermissionSuccess(requestCode = 276)
    public void requestPhoneSuccess() {
        // Opens the customer-service dialog for the gift card give page.
        KeFuDialog dialog = new KeFuDialog(context, KeFuPageEnum.PAGE_GIFT_CARD_GIVE.getCode());
        dialog.show();
    }

    @PermissionFail(requestCode = 276)
    public void requestPhoneFail() {
        PermissionUtil.onPermissionDenied(this, 276);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result so PermissionGen can call the method annotated with the matching
        // requestCode.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Delivered on the main thread because it shows a dialog; only event type 2 is handled.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWxLogin(WxEvent event) {
        int type = event.getType();
        if (type == 2) {
            showNeedReceiveDialog();
        }
    }

    /**
     * 未接受礼品卡提示
     */
    public final void showNeedReceiveDialog() {

        DialogUtil.showTopNoticeWithIcon(context, getString(R.string.dialog_need_receive_txt), context.getResources().getDrawable(R.drawable.ic_warning));
    }

    /**
     * An empty list schedules a retry in 1000 ms; exactly one card offers bind or transfer; two or
     * more show the dialog leading to the gift card list.
     */
    @Override
    public void onBindCardInfoSuccess(List<GiftPacketBean> giftPacketBeanList) {

        if (CollectionUtils.isEmpty(giftPacketBeanList)) {
            // handler is null after onDestroy, so a reply arriving late schedules no further
            // retries.
            if (handler != null) {
                handler.sendEmptyMessageDelayed(291, 1000);
            }
        } else {
            if (giftPacketBeanList.size() == 1) {
                showBindOptionDialog(giftPacketBeanList.get(0));
            } else {
                showNotBoundDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops pending retries and the reference so no queued message runs against a destroyed
        // screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the retry loop while paused; onResume does not schedule it again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
