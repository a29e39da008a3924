/*
 * Shows the gift cards returned by UserGiftPresenter and lets the user bind several of them in one
 * request. Every query result arrives in onQuerySuccess, which fills the adapter, keeps the first
 * list for the /gift/used route, and resets selection, total and mode. In mode 2, the row
 * checkboxes and the select-all icon keep allSelected, the bind button's look and totalAmount in
 * step with the adapter's check flags. Confirming a bind builds one parameter per checked card and
 * calls bindGiftCards. The outcome returns through onBatchBindCardSuccess, or through onFailure
 * for the batch-bind URL, and both of these re-query the list.
 */
package com.jy.t11.my;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.DialogClickListener;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.KeFuDialog;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.event.BindEvent;
import com.jy.t11.core.event.WxEvent;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.TextViewUtils;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.my.adapter.GiftCardAdapter;
import com.jy.t11.my.bean.GiftCardBatchBindParamBean;
import com.jy.t11.my.bean.GiftCardDetailBean;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.contract.UserGiftContract;
import com.jy.t11.my.dialog.BindSuccessDialog;
import com.jy.t11.my.dialog.GiftOperateDialog;
import com.jy.t11.my.model.GiftRechargeModel;
import com.jy.t11.my.presenter.UserGiftPresenter;
import com.jy.t11.my.util.GiftCardUtil;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 我的礼品卡
 */
@Route(path = "/gift/user")
public class UserGiftCardPacketActivity extends BaseActivity<UserGiftPresenter> implements UserGiftContract.View,
                                                                                           View.OnClickListener {

    private TextView usedCardText, cardMallText;
    private PageState pageState;
    /**
     * Sits inside the NestedScrollView; the outer view does the scrolling.
     */
    private NoScrollRecyclerView unbindRecycler;
    private GiftCardAdapter adapter;
    /**
     * Holds the select-all icon, the amount and the bind button; updateViewByMode shows it only in
     * mode 2.
     */
    private LinearLayout calculateLayout;
    private ImageView selectAllIcon;
    private boolean allSelected;//是否全选
    private TextView amountText;
    private TextView bindBatchButton;
    /**
     * Visible only in mode 1, the reverse of calculateLayout.
     */
    private FrameLayout bottomLayout;
    /**
     * Shown only when the activate result has balanceLabel equal to 1.
     */
    private TextView labelText;
    private NestedScrollView scrollView;

    /**
     * Sum of balances of the checked cards. Each query result and each bind result reset it to 0,
     * and it gates the bind dialog.
     */
    private double totalAmount;

    /**
     * First list from the latest query, passed on as usedList. It is null until a query returns.
     */
    private List<GiftCardDetailBean> cardList;

    public int mode = 1;//当前页面模式，1普通，2编辑模式

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_gift_card;
    }

    @Override
    public void initData() {
        // Shows the loading view and calls activateGift; the card list itself is requested from
        // onStart.
        pageState.showLoadingView();
        presenter.activateGift();
    }

    @Override
    public void initView() {
        pageState = PageStateLayout.wrap(this, R.id.content);
        pageState.getEmptyView()
            .setBackgroundColor(Color.WHITE);
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_cash_tip);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无可使用的礼品卡");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#222222"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(16f);
        // The empty view gets two clickable extras: a sub-message that jumps away through
        // DynamicJump, and a bottom line that opens the used-card page.
        pageState.getEmptySubMsgView().setVisibility(View.VISIBLE);
        ((TextView) pageState.getEmptySubMsgView()).setText("前往礼品卡商城");
        ((TextView) pageState.getEmptySubMsgView()).setTextColor(Color.parseColor("#CC2225"));
        ((TextView) pageState.getEmptySubMsgView()).setTextSize(12f);
        pageState.getEmptySubMsgView().setBackgroundResource(R.drawable.shape_btn_empty_light_bg);
        // mutate() gives this view its own drawable copy, so the low alpha of 15 out of 255 does
        // not change other views that use the same resource.
        pageState.getEmptySubMsgView().getBackground()
            .mutate()
            .setAlpha(15);
        pageState.getEmptySubMsgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicJump.jumpByCode(context, 7, null, null, null);
            }
        });
        pageState.getEmptyMsgBottomView().setVisibility(View.VISIBLE);
        ((TextView) pageState.getEmptyMsgBottomView()).setText("查看已使用的礼品卡");
        pageState.getEmptyMsgBottomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard card = ARouter.getInstance()
                    .build("/gift/used");
                // Passes the current cardList, possibly null, in which case the used page runs its
                // own query.
                card.withObject("usedList", cardList);
                card.navigation();
            }
        });

        scrollView = findViewById(R.id.gift_scroll);
        unbindRecycler = findViewById(R.id.gift_packet_unbind_card);
        calculateLayout = findViewById(R.id.ll_calculate);
        selectAllIcon = findViewById(R.id.iv_select_all);
        amountText = findViewById(R.id.tv_amount);
        bindBatchButton = findViewById(R.id.tv_bind_batch);
        bottomLayout = findViewById(R.id.bottom_fl);
        usedCardText = findViewById(R.id.tv_used_gift_card);
        cardMallText = findViewById(R.id.tv_gift_card_mall);
        labelText = findViewById(R.id.tv_label);

        usedCardText.setOnClickListener(this);
        cardMallText.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);
        bindBatchButton.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        unbindRecycler.setLayoutManager(manager);

        adapter = new GiftCardAdapter(context, R.layout.unbind_packet_item_layout);
        // Recounts from the adapter's check flags on every change instead of tracking a delta.
        // Example: 3 cards with 2 checked gives allSelected false, the unchecked icon and an
        // enabled bind button. Balances 50 and 30 give a totalAmount of 80.0.
        adapter.setSelectListener(new GiftCardAdapter.SelectListener() {
            @Override
            public void onSelectionChanged() {
                List<GiftPacketBean> items = adapter.getItems();
                List<GiftPacketBean> selectItems = new ArrayList<>();
                for (GiftPacketBean data : items) {
                    if (data.isCheck()) {
                        selectItems.add(data);
                    }
                }
                // With zero cards checked, only the button's background changes; allSelected and
                // the icon are not touched here.
                if (selectItems.size() > 0) { //选中的大于0
                    if (selectItems.size() < items.size()) {
                        allSelected = false;
                        selectAllIcon.setImageResource(R.drawable.ic_unchecked);
                    } else {
                        allSelected = true;
                        selectAllIcon.setImageResource(R.drawable.ic_checked);
                    }
                    bindBatchButton.setBackground(getResources().getDrawable(R.drawable.shape_bind_giftcard_btn_bg_enable));
                } else {
                    bindBatchButton.setBackground(getResources().getDrawable(R.drawable.shape_bind_giftcard_btn_bg_disable));
                }
                //计算余额
                double amount = 0;
                for (GiftPacketBean item : selectItems) {
                    amount += item.getBalance();
                }
                totalAmount = amount;
                amountText.setText(TextViewUtils.highlightFirstWithSize("¥" + DigitFormatUtils.formatPrice(totalAmount),
                                                                        "¥",
                                                                        17));
            }
        });
        adapter.setCallListener(new GiftCardAdapter.CallListener() {
            @Override
            public void onConfirm() {
                // A confirmed call from a row first needs CALL_PHONE; the outcome lands in
                // requestPhoneSuccess or requestPhoneFail.
                retryCallPhonePermission();
            }
        });
        unbindRecycler.setAdapter(adapter);

        // Starting display before any card is checked.
        amountText.setText(TextViewUtils.highlightFirstWithSize("¥0", "¥", 17));
    }

    /**
     * Thin wrapper; it repeats the same request each time.
     */
    private void retryCallPhonePermission() {
        requestCallPhonePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Handing the result to PermissionGen lets it call the @PermissionSuccess or
        // @PermissionFail method whose requestCode matches, here 276.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        Postcard card;
        int id = v.getId();
        // Same navigation as the empty view's bottom line, carrying cardList as usedList.
        if (id == R.id.tv_used_gift_card) {
            card = ARouter.getInstance()
                .build("/gift/used");
            card.withObject("usedList", cardList);
            card.navigation();
        } else if (id == R.id.tv_gift_card_mall) {
            card = ARouter.getInstance()
                .build("/gift/mall");
            // The need_login extra is passed through unchanged to the target route.
            card.withInt("need_login", 0xa8);
            card.navigation();
        } else if (id == R.id.iv_select_all) {
            // Select-all changes every row at once; single rows report back through the adapter's
            // SelectListener instead.
            toggleSelectAll();
        } else if (id == R.id.tv_bind_batch) {
            //绑定
            if (totalAmount > 0) {
                // Reached only when totalAmount is above 0. For example, one checked card with
                // balance 0 gives a total of 0, so the click does nothing even though the button
                // looks enabled.
                showBindConfirmDialog();
            }
        }
    }

    /**
     * 绑定确认
     */
    private void showBindConfirmDialog() {
        // The title embeds the total formatted by DigitFormatUtils, for example 80.0 for balances
        // 50 and 30.
        GiftOperateDialog dialog = new GiftOperateDialog(context,
                                                         context.getString(R.string.dialog_title_bind_txt,
                                                                           DigitFormatUtils.formatPrice(totalAmount)),
                                                         context.getString(R.string.dialog_bind_desc_txt),
                                                         context.getString(R.string.dialog_cancel_txt),
                                                         context.getString(R.string.dialog_sure_bind_txt));
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onCancelClick(View v) {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick(View v) {
                //绑定卡操作
                List<GiftPacketBean> originData = adapter.getItems();
                // The selection is rebuilt from the check flags at confirm time, so it matches
                // what the rows show even if flags changed after the dialog opened.
                List<GiftPacketBean> selectData = new ArrayList<>();
                for (GiftPacketBean item : originData) {
                    if (item.isCheck()) {
                        selectData.add(item);
                    }
                }
                // One parameter per checked card, in adapter order, each carrying the current user
                // code, the card number and password, and fixed business type and source values.
                List<GiftCardBatchBindParamBean> params = new ArrayList<>();
                for (GiftPacketBean item : selectData) {
                    GiftCardBatchBindParamBean param = new GiftCardBatchBindParamBean();
                    param.setUserCode(UserManager.getInstance()
                                          .getUserCode());
                    param.setBusinessType(1);
                    param.setCardNum(item.getCardNum());
                    param.setCardPass(item.getCardPass());
                    param.setSource(3);
                    params.add(param);
                }
                //批量绑定卡
                presenter.bindGiftCards(params);
                // The dialog closes right after the request is sent, without waiting for its
                // result.
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Flips every row based on allSelected, not on the flags themselves, then recounts. Example:
     * two cards with balances 20 and 30 and allSelected false end up both checked with a total of
     * 50.0; a second tap unchecks both and the total becomes 0.
     */
    private void toggleSelectAll() {
        List<GiftPacketBean> items = adapter.getItems();
        if (allSelected) {
            allSelected = false;
            selectAllIcon.setImageResource(R.drawable.ic_unchecked);
            //全选状态，取消全选，全部置false
            for (GiftPacketBean bean : items) {
                bean.setCheck(false);
            }
            adapter.notifyDataSetChanged();
            bindBatchButton.setBackground(getResources().getDrawable(R.drawable.shape_bind_giftcard_btn_bg_disable));
        } else {
            allSelected = true;
            selectAllIcon.setImageResource(R.drawable.ic_checked);
            //非全选状态，执行全选，全部置true
            for (GiftPacketBean bean : items) {
                bean.setCheck(true);
            }
            adapter.notifyDataSetChanged();
            bindBatchButton.setBackground(getResources().getDrawable(R.drawable.shape_bind_giftcard_btn_bg_enable));
        }
        //计算余额
        double amount = 0;
        // Recounts from the flags just set, so the total equals the sum of all balances, or 0.
        List<GiftPacketBean> selectData = new ArrayList<>();
        for (GiftPacketBean bean : items) {
            if (bean.isCheck()) {
                selectData.add(bean);
            }
        }
        if (selectData.size() > 0) {
            for (GiftPacketBean item : selectData) {
                amount += item.getBalance();
            }
        }
        totalAmount = amount;
        amountText.setText(TextViewUtils.highlightFirstWithSize("¥" + DigitFormatUtils.formatPrice(totalAmount),
                                                                "¥",
                                                                17));
    }

    @Override
    public void onStart() {
        // Because this runs on every start, coming back from the used list, the mall or the
        // recharge page reloads the cards and resets the selection through onQuerySuccess.
        super.onStart();
        //每次页面启动都去刷新一下礼品卡信息
        presenter.queryGifts();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWxLogin(WxEvent event) {
        // Only events of type 2 show the top notice; other types are ignored.
        if (event.getType() == 2) {
            showNeedReceiveDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBindResult(BindEvent event) {
        // Any BindEvent triggers a re-query, whatever its contents.
        refreshPacketInfo();
    }

    @Override
    public void onBatchBindCardSuccess(String result) {
        // Cleared before the outcome is known, so the bind button stays inert until cards are
        // checked again.
        totalAmount = 0; //置0
        // A result of "0" is treated as success; any other string shows the failure notice.
        if ("0".equals(result)) {
            //绑定成功，获取余额
            new GiftRechargeModel().queryUserAssets(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
                @Override
                public void success(ObjBean<GiftRechargeBean> result) {
                    GiftRechargeBean bean = result.getData();
                    if (bean != null) {
                        // The success dialog appears only when the assets query returns data; an
                        // assets failure shows nothing.
                        showBindSuccessDialog(bean.getTotalBalance());
                    }
                }

                @Override
                public void failure(ApiBean bean) {

                }
            });
        } else {
            DialogUtil.showTopNoticeWithIcon(context,
                                             context.getString(R.string.bind_failed_txt),
                                             context.getResources().getDrawable(R.drawable.ic_warning));
        }
        // Runs on both outcomes and in parallel with the assets query.
        presenter.queryGifts();//刷新数据
    }

    /**
     * 绑定成功
     *
     * @param amount 总余额
     */
    private void showBindSuccessDialog(double amount) {
        // The amount shown is the user's total balance from the assets query, not the sum that was
        // just bound.
        BindSuccessDialog dialog = new BindSuccessDialog(context,
                                                         context.getString(R.string.bind_success_txt),
                                                         null,
                                                         context.getString(R.string.bind_look_balance_txt),
                                                         context.getString(R.string.bind_go_home_txt),
                                                         amount);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onCancelClick(View v) {
                // The dialog's cancel-side button leads to the /gift/recharge route, again with
                // the need_login extra.
                dialog.dismiss();
                Postcard card = ARouter.getInstance()
                    .build("/gift/recharge");
                card.withInt("need_login", 0xa8);
                card.navigation();
            }

            @Override
            public void onConfirmClick(View v) {
                // The confirm-side button returns to the first home tab through ActivityManager.
                dialog.dismiss();
                //返回首页某个tab
                ActivityManager.getInstance().backToHomeTab(0);
            }

            @Override
            public void onSingleClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * 拨打电话权限请求
     */
    private void requestCallPhonePermission() {
        // Code 276 must stay equal to the requestCode on both annotated methods below, or
        // PermissionGen will not dispatch to them.
        PermissionGen.with(UserGiftCardPacketActivity.this)
            .addRequestCode(276)
            .permissions("android.permission.CALL_PHONE")
            .request();
    }

    /**
     * 刷新礼品卡信息
     */
    public void refreshPacketInfo() {
        presenter.queryGifts();
    }

    /**
     * 电话权限获取失败
     */
    @PermissionFail(requestCode = 276)
    public void requestPhoneFail() {
        // A denial shows the shared denied-permission dialog, keyed by the same code.
        PermissionUtil.showPermissionDeniedDialog(this, 276);
    }

    /**
     * 电话权限获取成功
     */
    @PermissionSuccess(requestCode = 276)
    public void requestPhoneSuccess() {
        // With the permission granted, a KeFuDialog opens for the gift-card-give page code.
        KeFuDialog kefuDialog = new KeFuDialog(context, KeFuPageEnum.PAGE_GIFT_CARD_GIVE.getCode());
        kefuDialog.show();
    }

    @Override
    public void onGiftActiveSuccess(GiftRechargeBean result) {
        if (result != null) {
            // A null result, or any label value other than 1, hides the label.
            if (result.getBalanceLabel() == 1) {//余额有标签
                labelText.setVisibility(View.VISIBLE);
            } else {
                labelText.setVisibility(View.GONE);
            }
        } else {
            labelText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onQuerySuccess(List<GiftCardDetailBean> result, List<GiftPacketBean> packets) {
        // Stored even when packets is empty, so the used-card link in the empty view can still
        // pass it on.
        if (result != null) {
            cardList = result;
        } else {
            cardList = null;
        }
        // A null or empty packets list shows the empty view and hides the title's right button.
        // The adapter keeps its earlier items.
        if (packets == null || packets.size() == 0) {
            unbindRecycler.setVisibility(View.GONE);
            pageState.showEmptyView();
            rightTxt.setVisibility(View.GONE);
        } else {
            unbindRecycler.setVisibility(View.VISIBLE);
            pageState.showContentView();
            rightTxt.setVisibility(View.VISIBLE);
            adapter.setItems(packets);
        }
        // Every query result clears the selection state and the displayed amount, since the rows
        // may have changed.
        totalAmount = 0;
        allSelected = false;
        selectAllIcon.setImageResource(R.drawable.ic_unchecked);
        bindBatchButton.setBackground(getResources().getDrawable(R.drawable.shape_bind_giftcard_btn_bg_disable));
        amountText.setText(TextViewUtils.highlightFirstWithSize("¥0", "¥", 17));
        // Each refresh drops back to normal mode, including right after a batch bind.
        mode = 1;
        updateViewByMode();
        // The scroll is deferred by 50 ms instead of called directly, so it is applied after the
        // adapter change has been laid out.
        scrollView.postDelayed(() -> scrollToTop(), 50);
    }

    /**
     * 通知栏提醒绑卡
     */
    private void showNeedReceiveDialog() {
        DialogUtil.showTopNoticeWithIcon(context,
                                         getString(R.string.dialog_need_receive_txt),
                                         context.getResources().getDrawable(R.drawable.ic_warning));
    }

    /**
     * Sets the adapter's mode, redraws the rows and swaps the right title text and bottom bars;
     * values other than 1 and 2 change nothing.
     */
    public void updateViewByMode() {
        if (mode == 1) {
            adapter.setMode(mode);
            adapter.notifyDataSetChanged();
            setTitleRightTxt("批量绑定", context.getResources().getColor(R.color.color_696969));
            calculateLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            adapter.setMode(mode);
            adapter.notifyDataSetChanged();
            setTitleRightTxt("取消", context.getResources().getColor(R.color.color_696969));
            calculateLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightClick() {
        // When the empty view is showing, a tap can only leave edit mode; it never enters it.
        if(pageState.getEmptyView().getVisibility() == View.VISIBLE){//无数据，不响应右边按钮
            if(mode == 2){//编辑模式变回普通模式
                mode = 1;
                updateViewByMode();
            }
            return;
        }
        if (mode == 1) {//普通模式，切编辑模式
            mode = 2;
            updateViewByMode();
        } else if (mode == 2) {//编辑模式，切普通模式
            mode = 1;
            updateViewByMode();
        }
    }

    @Override
    public String initTitle() {
        return "我的礼品卡";
    }

    @Override
    public UserGiftPresenter initPresenter() {
        return new UserGiftPresenter();
    }

    @Override
    public boolean isNeedBusEvent() {
        // Returns true, matching the two @Subscribe handlers this page declares.
        return true;
    }

    @Override
    public void onFailure(ApiBean bean) {
        // Only a failed batch bind is handled; failures from other URLs are ignored and leave the
        // loading view as it is.
        if (bean.getUrl()
            .equals("market-app/IAppGiftCardComplexRpcService/batchBindGiftCards")) {
            GiftCardUtil.onBindResult(false, context);
            presenter.queryGifts(); //请求失败后，刷新当前页的礼品卡
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }
}
