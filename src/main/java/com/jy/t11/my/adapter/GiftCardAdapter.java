/*
 * Renders gift card rows in one of two modes: mode 1 shows give and bind buttons, mode 2 shows a
 * check toggle whose state is stored on each bean and reported through SelectListener. Giving
 * first checks the account's risk flag, which leads either to a warning dialog that hands off to
 * CallListener or to a confirm dialog. That dialog then calls shareGiftCard, which fetches the
 * card again and shares a mini-program link holding its number and password. Binding goes from a
 * confirm dialog to bindGiftCard and then handleBindResult, which shows a success or failure UI
 * and posts a BindEvent.
 */
package com.jy.t11.my.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.CommonBottomDialog;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.event.BindEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.T11GradualTextView;
import com.jy.t11.my.R;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.dialog.BindSuccessDialog;
import com.jy.t11.my.dialog.GiftOperateDialog;
import com.jy.t11.my.model.GiftBindModel;
import com.jy.t11.my.model.GiftRechargeModel;
import com.jy.t11.my.model.UserGiftModel;
import com.jy.t11.my.util.RiskAccountUtil;

import java.util.HashMap;
import java.util.Map;

public class GiftCardAdapter extends CommonAdapter<GiftPacketBean> {

    /**
     * Read on every bindData call, so a change only affects rows bound afterwards; with any value
     * other than 1 or 2 neither branch runs and the visibility of the check, give and bind views
     * is left as it was.
     */
    public int mode = 1;// 1 为我的礼品卡，可以转赠和绑定;2为选择礼品卡，可以勾选礼品卡
    /**
     * All three listeners may stay null; each place that calls them checks for null first.
     */
    public SelectListener selectListener;
    public ItemCallback itemCallback;
    public CallListener callListener;

    public GiftCardAdapter(Context context, int layoutRId){
	    super(context, layoutRId);

    }

    /**
     * Called for every row, including recycled holders, so every click listener is set again here
     * and captures the bean of the current position rather than one bound earlier.
     */
    @Override
    public void bindData(ViewHolder holder, GiftPacketBean bean, int position){
        TextView instructionText = holder.getView(R.id.gift_card_instruction);
        // The layout must hold a T11GradualTextView at gift_card_amount, otherwise this cast
        // throws ClassCastException.
        TextView amountText = ((T11GradualTextView) holder.getView(R.id.gift_card_amount));
        holder.setText(R.id.gift_card_num, "T11 " + bean.getCardNum());
        amountText.setText(DigitFormatUtils.formatAmount(bean.getPrice()));
        // 显示图标
        GlideUtils.loadImage(bean.logImg, holder.getView(R.id.iv_logo));

        int giveId = R.id.gift_card_zeng;
        int bindId = R.id.gift_card_bind;
        holder.setOnClickListener(giveId, view -> onGiveClick(bean, holder, view));
        holder.setOnClickListener(bindId, view -> onBindClick(bean, view));
        instructionText.setOnClickListener(v -> {
            Postcard forward = ARouter.getInstance().build("/commom/webview");
            // The card's constitutionName is appended as the value of the constitutionName query
            // parameter, so each row opens the charter page for its own card.
            forward.withString("curUrl", HybridConfig.GIFT_CARD_CONSTITUTION_URL+"?constitutionName=" + bean.constitutionName);
            forward.withString("title", "礼品卡章程");
            forward.navigation();
        });

        if(mode ==1){
            holder.setVisible(R.id.iv_card_check,false);
            holder.setVisible(giveId,true);
            holder.setVisible(bindId,true);
        }else if(mode == 2){
            holder.setVisible(R.id.iv_card_check,true);
            holder.setVisible(giveId,false);
            holder.setVisible(bindId,false);

            // The icon is set from bean.isCheck() on every bind, so a recycled row shows the
            // selection of its current card rather than the previous one.
            ImageView checkView = holder.getView(R.id.iv_card_check);
            if(bean.isCheck()){
                checkView.setImageResource(R.drawable.ic_checked);
            }else {
                checkView.setImageResource(R.drawable.ic_unchecked);
            }
            // The toggle flips the bean's flag and the icon directly without rebinding the row;
            // the flag changes before selectListener runs, so the listener sees the new selection.
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bean.isCheck()){
                        checkView.setImageResource(R.drawable.ic_unchecked);
                        bean.setCheck(false);
                    }else {
                        checkView.setImageResource(R.drawable.ic_checked);
                        bean.setCheck(true);
                    }
                    if(selectListener != null){
                        selectListener.onSelectionChanged();
                    }
                }
            });

        }
    }


    /**
     * For a risk account the give flow stops at a warning dialog, where the confirm button only
     * dismisses it and calls callListener; otherwise the normal give confirmation opens. The
     * tracking event is sent in both cases, before the user answers either dialog.
     */
    private void onGiveClick(GiftPacketBean bean, ViewHolder holder, View view){
        if (RiskAccountUtil.getInstance().isRiskAccount()) {
            CommonBottomDialog dialog = new CommonBottomDialog(context, "高风险转赠提示", context.getString(R.string.risk_give_card_notice), "取消", "联系客服", false);
            dialog.setTitleIcon(R.drawable.ic_risk_title);
            dialog.setClickListener(new DialogClickListener() {
                @Override
                public void onConfirmClick(View view){
                    dialog.dismiss();
                    if(callListener != null){
                        callListener.onConfirm();
                    }
                }

                @Override
                public void onCancelClick(View view){
                    dialog.dismiss();
                }

                @Override
                public void onSingleClick(View view){

                }
            });

            dialog.show();
        } else {
            // The row's convertView is passed on so shareGiftCard can hide and restore the buttons
            // of that exact row.
            showGiveConfirmDialog(bean, holder.getConvertView());
        }

        Map<String, String> map = new HashMap<>();
        map.put("giftcardid", String.valueOf(bean.getId()));
        PointManager.getInstance().sendClickEvent("app_click_card_coupon_gift_card_send", map);
    }

    /**
     * Only opens the confirmation; no bind request is sent until the user confirms in that dialog.
     * The tracking event fires right away.
     */
    private void onBindClick(GiftPacketBean bean, View view){
        showBindConfirmDialog(bean);
        Map<String, String> map = new HashMap<>();
        map.put("giftcardid", String.valueOf(bean.getId()));
        PointManager.getInstance().sendClickEvent("app_click_card_coupon_bind", map);
    }

    /**
     * 绑定礼品卡
     */
    public final void bindGiftCard(GiftPacketBean bean){
        // The request carries the card number and password from the row bean; a response counts as
        // success only when rtnStatus equals "0", and both any other status and a transport
        // failure end in handleBindResult(false).
        GiftBindModel model = new GiftBindModel();
        model.bindGiftCard(1, bean.getCardNum(), bean.getCardPass(), new OkHttpRequestCallback<ObjBean<GiftPacketBean>>() {
            @Override
            public void success(ObjBean<GiftPacketBean> data){
                handleBindResult("0".equals(data.getRtnStatus()));
            }

            @Override
            public void failure(ApiBean data){
                handleBindResult(false);
            }
        });
    }

    /**
     * 绑定礼品卡确认弹窗
     */
    public final void showBindConfirmDialog(GiftPacketBean bean){
        // The title shows the card's balance, whereas the give dialog shows its price.
        GiftOperateDialog dialog = new GiftOperateDialog(context,
                context.getString(R.string.dialog_title_bind_txt, DigitFormatUtils.formatAmount(bean.getBalance())),
                context.getString(R.string.dialog_bind_desc_txt),
                context.getString(R.string.dialog_cancel_txt),
                context.getString(R.string.dialog_sure_bind_txt)
        );
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onCancelClick(View view){
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(View view){
                // The request starts before the dialog is dismissed; its result arrives later
                // through handleBindResult.
                bindGiftCard(bean);
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View view){

            }
        });

        dialog.show();
    }

    /**
     * 处理绑定结果
     */
    public final void handleBindResult(boolean success){
        // On success the total balance is fetched before the success dialog can open. The
        // BindEvent below is posted straight away in both cases, so subscribers get it before that
        // balance query returns.
        if(success){
            GiftRechargeModel rechargeModel = new GiftRechargeModel();
            rechargeModel.queryUserAssets(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
                @Override
                public void success(ObjBean<GiftRechargeBean> data){
                    GiftRechargeBean bean = data.getData();
                    // If the response has no data object, or the query fails, no success dialog
                    // appears at all.
                    if (bean != null) {
                        showBindSuccessDialog(bean.getTotalBalance());
                    }
                }

                @Override
                public void failure(ApiBean data){

                }
            });
        }else {
            DialogUtil.showTopNoticeWithIcon(context, context.getString(R.string.bind_failed_txt), context.getResources().getDrawable(R.drawable.ic_warning));
        }
        // Sent for both outcomes, with the flag telling subscribers whether binding worked.
        BindEvent bindEvent = new BindEvent(success);
        EventBusUtils.post(bindEvent);
    }

    /**
     * 绑定成功弹窗
     */
    public final void showBindSuccessDialog(double balance){
        // The second text argument is null; the balance passed last is the total from
        // queryUserAssets, not the bound card's own amount.
        BindSuccessDialog dialog = new BindSuccessDialog(context,
                context.getString(R.string.bind_success_txt),
                null,
                context.getString(R.string.bind_look_balance_txt),
                context.getString(R.string.bind_go_home_txt),
                balance
        );
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onCancelClick(View view){
                dialog.dismiss();
                // The cancel-side button, labelled to view the balance, leads to the recharge
                // page; the need_login extra is passed as given.
                Postcard forward = ARouter.getInstance().build("/gift/recharge");
                forward.withInt("need_login", 168);
                forward.navigation();
            }

            @Override
            public void onConfirmClick(View view){
                dialog.dismiss();
                // The confirm-side button returns to the home tab at index 0.
                ActivityManager.getInstance().backToHomeTab(0);
            }

            @Override
            public void onSingleClick(View view){

            }
        });

        dialog.show();
    }

    /**
     * 立即转赠确认弹窗
     */
    public final void showGiveConfirmDialog(GiftPacketBean bean, View itemView){

        GiftOperateDialog dialog = new GiftOperateDialog(context,
                context.getString(R.string.dialog_title_give_txt, DigitFormatUtils.formatAmount(bean.getPrice())),
                context.getString(R.string.dialog_give_desc_txt),
                context.getString(R.string.dialog_cancel_txt),
                context.getString(R.string.dialog_sure_give_txt)
        );
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onCancelClick(View view){
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(View view){
                // Sharing starts before the dialog closes; shareGiftCard returns at once and does
                // its work in its request callback.
                shareGiftCard(bean, itemView);
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View view){

            }
        });

        dialog.show();
    }

    /**
     * 分享礼品卡
     *
     * @param packetBean 礼品卡
     * @param itemView   itemView
     */
    public final void shareGiftCard(GiftPacketBean packetBean, View itemView){
        // The card is queried again by number, and the link is built from the returned data rather
        // than from the row bean.
        UserGiftModel model = new UserGiftModel();
        model.querySingleGiftCard(packetBean.getCardNum(), new OkHttpRequestCallback<ObjBean<GiftPacketBean>>() {
            @Override
            public void success(ObjBean<GiftPacketBean> data){
                // The give and bind buttons are hidden around the share call and made visible
                // again in the same callback.
                itemView.findViewById(R.id.gift_card_zeng).setVisibility(View.GONE);
                itemView.findViewById(R.id.gift_card_bind).setVisibility(View.GONE);

                // The share thumbnail is decoded from resources again on every share.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_gift_share_tip);
                GiftPacketBean bean = data.getData();
                // The mini-program path puts the card number and the card password in one cNo
                // value, separated by a '|' character.
                WxUtils.shareMiniProgram(context, "/pages/login/login?mode=giftCard&cNo=" + bean.getCardNum() + "|" + bean.getCardPass(),
                        context.getString(R.string.gift_card_share_txt), "", bitmap);

                itemView.findViewById(R.id.gift_card_zeng).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.gift_card_bind).setVisibility(View.VISIBLE);
                // Reports true to itemCallback only after a successful query and share call; a
                // failed query calls nothing.
                if(itemCallback != null){
                    itemCallback.callback(true);
                }
            }

            @Override
            public void failure(ApiBean data){
                // On failure only the server's message is shown; the row's buttons are never
                // hidden on this path.
                ToastUtils.showTopToast(context, data.getRtnMsg());
            }
        });
    }

    /**
     * Rows already on screen keep their old mode until they are bound again.
     */
    public void setMode(int mode){
        this.mode = mode;
    }

    public void setSelectListener(SelectListener selectListener){
        this.selectListener = selectListener;
    }

    /**
     * Fired after each check toggle in mode 2; the new state is read from the beans' isCheck().
     */
    public interface SelectListener {
        void onSelectionChanged();
    }

    public void setItemCallback(ItemCallback itemCallback){
        this.itemCallback = itemCallback;
    }

    public void setCallListener(CallListener callListener){
        this.callListener = callListener;
    }

    /**
     * Called only from the confirm button of the high-risk give dialog.
     */
    public interface CallListener {
        void onConfirm();
    }
}
