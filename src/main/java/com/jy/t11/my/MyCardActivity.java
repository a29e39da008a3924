/*
 * Shows the user's cards and coupons. initData checks the risk account, binds the header from the
 * injected member (or fetches it first), then asks the presenter for the card data. That reply
 * lands in onQueryMemberCardsSuccess, which fills the counts, the coupon list, the gift card list
 * and the rights strip. Recharge and card-binding bus events trigger the same reload. Two
 * gift-card callbacks start separate flows: a give click arms a flag that a later WxEvent of type
 * 2 consumes to show a notice, and a phone click requests CALL_PHONE under code 276 before opening
 * a customer-service dialog.
 */
package com.jy.t11.my;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CouponBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.dailog.DialogUtil;
import com.jy.t11.core.dailog.KeFuDialog;
import com.jy.t11.core.enums.KeFuPageEnum;
import com.jy.t11.core.event.BindEvent;
import com.jy.t11.core.event.RechargeChangeEvent;
import com.jy.t11.core.event.WxEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.my.adapter.CouponAdapter;
import com.jy.t11.my.adapter.GiftCardAdapter;
import com.jy.t11.my.bean.CardMixBean;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.bean.GiftPacketBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.contract.MyCardContract;
import com.jy.t11.my.model.UserModel;
import com.jy.t11.my.presenter.MyCardPresenter;
import com.jy.t11.my.util.RiskAccountUtil;
import com.jy.t11.my.widget.CardRightsView;
import com.jy.uniapp.util.UniAppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Registered with the router under this path; the generated injector fills member when the router
 * injects this activity.
 */
@Route(path = "/my/card")
public class MyCardActivity extends BaseActivity<MyCardPresenter> implements MyCardContract.View, OnRefreshListener, View.OnClickListener {

    public ImageView headerBgImg,avatarImg;
    public NoScrollRecyclerView couponRecyclerView;
    public NoScrollRecyclerView giftRecyclerView;
    public ImageView userLevelImg;
    public ImageView userLevelNewImg;
    public TextView nicknameText, cardNumText, couponNumText, giftNumText, noCouponText, toCouponCenterText, toGiftMallText, bottomTipsText;
    public LinearLayout couponEmptyLayout, giftEmptyLayout,couponTopLayout, ticketGiftLayout;
    public CardRightsView cardRightsView;
    public NestedScrollView scrollView;
    public SmartRefreshLayout refreshLayout;

    public CouponAdapter couponAdapter;
    public GiftCardAdapter giftCardAdapter;
    /**
     * Overwritten by each non-null card reply; a positive value decides whether the empty coupon
     * area offers the coupon-center link.
     */
    public int couponCenterId = 0;

    /**
     * Filled from the "member" extra by the generated injector; initData falls back to a network
     * fetch while it is still null.
     */
    @Autowired
    public MemberInfoBean member;
    /**
     * Set by a give click in the gift list and cleared once the notice shows, so a type 2 WxEvent
     * shows the dialog only after a give action.
     */
    public boolean isNeedGiftCardHoldersDialog = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_card;
    }

    @Override
    public boolean isWithTitle() {
        return true;
    }

    @Override
    public String initTitle() {
        return "我的卡券";
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void initData() {
        //加载我的卡券时，检测风控账号
        RiskAccountUtil.checkRiskAccount();

        //加载会员头部信息
        if (member != null) {
            // An injected member is bound directly, with no network request.
            bindUserInfo();
        } else {
            // A new UserModel for this one fetch; both callbacks cancel it once the reply arrives,
            // whether it succeeded or failed.
            UserModel userModel = new UserModel();
            userModel.getMemberCenterInfo(new OkHttpRequestCallback<ObjBean<MemberInfoBean>>() {
                @Override
                public void success(ObjBean<MemberInfoBean> response) {
                    // A null response or null data leaves member null and the header unbound.
                    if (response != null && response.getData() != null) {
                        member = response.getData();
                        // bindUserInfo writes to the header views, so it relies on initView having
                        // assigned them.
                        refreshUserInfo(MyCardActivity.this);
                    }
                    userModel.cancel();
                }

                @Override
                public void failure(ApiBean errorInfo) {
                    userModel.cancel();
                }
            });
        }
        //加载卡券
        reloadCardData();
    }

    /**
     * Single way to refresh the lists, used by initData and both bus handlers; the result comes
     * back through onQueryMemberCardsSuccess.
     */
    public final void reloadCardData() {
        //加载卡券
        presenter.loadMemberCards();
    }

    @Override
    public void initView() {
        headerBgImg = findViewById(R.id.iv_user_header_bg);
        avatarImg = findViewById(R.id.iv_user_img);
        nicknameText = findViewById(R.id.tv_user_name);
        cardNumText = findViewById(R.id.tv_card_num);
        userLevelImg = findViewById(R.id.iv_user_lv);
        cardRightsView = findViewById(R.id.ticket_view);
        //绑定卡券数据
        couponRecyclerView = findViewById(R.id.coupon_rv);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        couponAdapter = new CouponAdapter(context, R.layout.coupon_common_item, 1);
        couponRecyclerView.setAdapter(couponAdapter);

        scrollView = findViewById(R.id.vl_layout);

        //绑定礼品卡
        giftRecyclerView = findViewById(R.id.gift_rv);
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        giftCardAdapter = new GiftCardAdapter(context, R.layout.gift_card_item);
        // Give clicks go to onGiftCardGiven, which arms the notice flag; phone clicks go to
        // onCallPhoneClick, which asks for the call permission.
        giftCardAdapter.setItemCallback(this::onGiftCardGiven);
        giftCardAdapter.setCallListener(this::onCallPhoneClick);
        userLevelNewImg = findViewById(R.id.iv_user_lv_new);
        // Hidden until bindUserInfo sees a member of type 3, which swaps which level image is
        // visible.
        userLevelNewImg.setVisibility(View.GONE);
        giftRecyclerView.setAdapter(giftCardAdapter);

        couponTopLayout = findViewById(R.id.ll_coupon_top);

        ticketGiftLayout = findViewById(R.id.ticket_gift_ll);
        couponNumText = findViewById(R.id.tv_coupon_num);
        giftNumText = findViewById(R.id.tv_gift_num);

        couponEmptyLayout = findViewById(R.id.coupon_empty_ll);
        giftEmptyLayout = findViewById(R.id.gift_empty_ll);

        noCouponText = findViewById(R.id.tv_no_coupon);
        toCouponCenterText = findViewById(R.id.tv_to_coupon_center);
        toGiftMallText = findViewById(R.id.tv_to_gift_card_mall);

        bottomTipsText = findViewById(R.id.tv_bottom_tips);

        refreshLayout = findViewById(R.id.user_refresh);
        // Pull-to-refresh lands in onRefresh on this activity.
        refreshLayout.setOnRefreshListener(this);

        // All four text links share onClick, which dispatches on the view id.
        couponNumText.setOnClickListener(this);
        giftNumText.setOnClickListener(this);
        toCouponCenterText.setOnClickListener(this);
        toGiftMallText.setOnClickListener(this);
    }

    @Override
    public MyCardPresenter initPresenter() {
        return new MyCardPresenter();
    }

    /**
     * Delivered on the main thread; every recharge event reloads both lists.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRechargeChangeEvent(RechargeChangeEvent event) {
        //充值成功后刷新卡券列表
        reloadCardData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBindCard(BindEvent bindEvent) {
        // Only binding events reload; events where isBind is false are ignored.
        if (bindEvent.isBind()) {
            reloadCardData();
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch opens its target and then sends a click point; clicks from any other view id
        // do nothing.
        if (view.getId() == R.id.tv_coupon_num) {
            //进券包列表页
            Postcard postcard = ARouter.getInstance().build("/my/couponList");
            postcard.withInt("need_login", 168);//需要登录
            postcard.navigation();
            PointManager.getInstance().sendClick("app_click_card_coupon_list");
        } else if (view.getId() == R.id.tv_gift_num) {
            //进礼品卡持有列表页
            Postcard postcard = ARouter.getInstance().build("/gift/user");
            postcard.withInt("need_login", 168);//需要登录
            postcard.navigation();
            PointManager.getInstance().sendClick("app_click_card_coupon_card_holder");
        } else if (view.getId() == R.id.tv_to_coupon_center) {
            //进领券中心页 uniapp
            UniAppUtil.getInstance().openUniMP(this, "YOUR_UNIAPP_ID",
                    getString(R.string.text_collect_coupon_page_route, StoreOptionManager.getInstance().getSelectedLocationId()));
            //卡券-去领券
            PointManager.getInstance().sendClick("app_click_card_coupon_voucher_collection");
        } else if (view.getId() == R.id.tv_to_gift_card_mall) {
            //进礼品卡商城
            Postcard postcard = ARouter.getInstance().build("/gift/mall");
            postcard.withInt("need_login", 168);//需要登录
            postcard.navigation();
            //卡券-去买礼品卡
            PointManager.getInstance().sendClick("app_click_card_coupon_gift_card_mall");
        }
    }

    @Override
    public void onQueryMemberCardsSuccess(CardResBean cardResp) {
        // A null reply changes nothing, so the counts and lists from the previous load stay on
        // screen.
        if (cardResp == null) {
            return;
        }

        // Stored before the empty-coupon branch below reads it.
        couponCenterId = cardResp.getCouponCenterId();
        //刷新卡券数量
        cardNumText.setText(getString(R.string.card_total_num_txt, cardResp.getTotalNum()));
        couponNumText.setText(getString(R.string.user_card_num_txt, cardResp.getCouponNum()));
        giftNumText.setText(getString(R.string.user_card_num_txt, cardResp.getGiftCardNum()));

        //绑定优惠券列表
        List<CouponBean> couponList = cardResp.getCouponList();
        // A non-empty list replaces the adapter items and shows the list; otherwise the list is
        // hidden and the empty layout is shown.
        if (CollectionUtils.isNotEmpty(couponList)) {
            couponAdapter.setItems(couponList);
            couponRecyclerView.setVisibility(View.VISIBLE);
            couponEmptyLayout.setVisibility(View.GONE);
        } else {
            couponRecyclerView.setVisibility(View.GONE);
            couponEmptyLayout.setVisibility(View.VISIBLE);
            // For example, couponCenterId 5 shows the no-coupon text with the coupon-center link
            // visible; 0 or a negative value shows the other empty text and hides the link.
            if (couponCenterId > 0) {
                noCouponText.setText(getString(R.string.card_no_coupon_txt));
                toCouponCenterText.setVisibility(View.VISIBLE);
            } else {
                noCouponText.setText(getString(R.string.card_empty_coupon_txt));
                toCouponCenterText.setVisibility(View.GONE);
            }
        }

        //绑定礼品卡列表
        List<GiftPacketBean> giftCardList = cardResp.getGiftCardList();
        // Same show/hide switch as the coupons, with no link choice for the empty gift state.
        if (CollectionUtils.isNotEmpty(giftCardList)) {
            giftCardAdapter.setItems(giftCardList);
            giftRecyclerView.setVisibility(View.VISIBLE);
            giftEmptyLayout.setVisibility(View.GONE);
        } else {
            giftRecyclerView.setVisibility(View.GONE);
            giftEmptyLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomTipsText.getLayoutParams();
        // With gift cards listed, the bottom tip sits flush (0 dp); with none, it is pushed down
        // by 40 dp, converted to pixels for this screen.
        layoutParams.topMargin = ScreenUtils.dp2px(context, CollectionUtils.isNotEmpty(giftCardList) ? 0 : 40);
        bottomTipsText.setLayoutParams(layoutParams);

        //绑定Vip信息
        boolean vipStatus = false;
        // Entries are added in order: current pay-VIP card, then the VIP card detail, then the
        // switched-plan card. cardRightsView receives them in that order along with vipStatus.
        List<CardMixBean> cardList = new ArrayList<>();

        //优先绑定当前方案下的会员礼品卡
        if (!UserManager.getInstance().isRenewExpired() && cardResp.getPayVipCards() != null
                &&StoreOptionManager.getInstance().isTPlusSupported()) {
            // Added only when renewal has not expired, pay-VIP cards exist and isTPlusSupported
            // returns true. For example, vipType 1 gives entry type 3, and any other vipType gives
            // type 5 with vipLevel copied.
            CardMixBean mixBean = new CardMixBean();
            if (cardResp.vipType == 1) {
                mixBean.setType(3);
            } else {
                mixBean.setType(5);
                mixBean.setLevel(cardResp.vipLevel);
            }
            mixBean.setGiftCard(cardResp.getPayVipCards());
            cardList.add(mixBean);
            // vipStatus ends true only when this block runs.
            vipStatus = true;
        }
        //绑定可用优惠
        if (cardResp.getVipCardDetail() != null) {
            // The type 1 entry depends only on the VIP card detail being present, whatever the
            // renewal state.
            CardMixBean cardMixBean = new CardMixBean();
            cardMixBean.setType(1);
            cardMixBean.setGiftCard(cardResp.getVipCardDetail());
            cardList.add(cardMixBean);
        }
        //绑定切换方案的会员礼品卡
        MerchantByLocationBean selectedMerchant = StoreOptionManager.getInstance().getSelectedMerchant();
        // The two pay-VIP blocks need opposite results from isRenewExpired, so one reply adds at
        // most one of them. Here, vipType 1 gives type 4, vipType 3 gives type 6, and any other
        // vipType leaves the type unset on the new bean.
        if (selectedMerchant != null && selectedMerchant.isSupportTPlus()
                && UserManager.getInstance().isRenewExpired()) {
            CardMixBean mixBean = new CardMixBean();
            if (cardResp.vipType == 1) {
                mixBean.setType(4);
            } else if (cardResp.vipType == 3) {
                mixBean.setType(6);
            }
            mixBean.setGiftCard(cardResp.getPayVipCards());
            cardList.add(mixBean);
        }

        // With no entries, the rights view is not rebound and keeps whatever it showed before.
        if (!CollectionUtils.isEmpty(cardList)) {
            cardRightsView.bindCards(cardList, this, vipStatus);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends the pull animation at once; no data is requested here.
        this.refreshLayout.finishRefresh();
    }

    /**
     * Runs when the CALL_PHONE request under code 276 is granted, and opens the customer-service
     * dialog with the gift-card-give page code.
     */
    @PermissionSuccess(requestCode = 276)
    public void requestPhoneSuccess() {
        KeFuDialog keFuDialog = new KeFuDialog(context, KeFuPageEnum.PAGE_GIFT_CARD_GIVE.getCode());
        keFuDialog.show();
    }

    @PermissionFail(requestCode = 276)
    public void requestPhoneFail() {
        // On denial, shows the permission-denied dialog for the same request code.
        PermissionUtil.showPermissionDeniedDialog(this, 276);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so PermissionGen can call whichever annotated success or fail
        // method matches the request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Any give callback arms the flag; the clicked item itself is not read.
     */
    private void onGiftCardGiven(Object clicked) {
        isNeedGiftCardHoldersDialog = true;
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWxLogin(WxEvent event) {
        // Only type 2 events are handled. The flag is cleared before the dialog is shown, so a
        // repeated event does not show it again.
        if (event.getType() == 2) {
            if (isNeedGiftCardHoldersDialog) {
                //显示需领取提示弹窗
                isNeedGiftCardHoldersDialog = false;
                showNeedReceiveDialog();
            }
        }
    }

    public final void showNeedReceiveDialog() {
        DialogUtil.showTopNoticeWithIcon(context,getString(R.string.dialog_need_receive_txt),context.getResources().getDrawable(R.drawable.ic_warning));
    }

    /**
     * isVip together with isTPlusSupported picks the color_fae9d6 page, title and status bar
     * color; otherwise color_f4f4f4 is used. The white inner sections are set the same way in both
     * branches, and vipType is not read.
     */
    public void updateVipView(int vipType, boolean isVip) {
        if (isVip && StoreOptionManager.getInstance().isTPlusSupported()) {
            scrollView.setBackgroundColor(getResources().getColor(R.color.color_fae9d6));
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_fae9d6));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fae9d6));
            StatesBarUtil.setStateBarColor(this, getResources().getColor(R.color.color_fae9d6), StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
            couponTopLayout.setBackgroundResource(R.drawable.shape_my_card_bg_white);
            ticketGiftLayout.setBackgroundColor(getResources().getColor(R.color.white));
            bottomTipsText.setBackgroundColor(getResources().getColor(R.color.white));
            giftRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
            giftEmptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            scrollView.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            titleLayout.setBackgroundColor(getResources().getColor(R.color.color_f4f4f4));
            StatesBarUtil.setStateBarColor(this, getResources().getColor(R.color.color_f4f4f4), StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
            couponTopLayout.setBackgroundResource(R.drawable.shape_my_card_bg_white);
            ticketGiftLayout.setBackgroundColor(getResources().getColor(R.color.white));
            bottomTipsText.setBackgroundColor(getResources().getColor(R.color.white));
            giftRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
            giftEmptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 绑定用户信息
     */
    public final void bindUserInfo() {
        // Needs member to be non-null. tplusFlag 1 shows the header background and a borderless
        // circular avatar; any other value hides the header background and draws a 1 dp white
        // border around the avatar.
        if (member.getTplusFlag() == 1) {
            GlideUtils.loadCircleImageWithPlaceholder(member.getAvatar(), avatarImg, true, R.drawable.icon_default_photo);
            headerBgImg.setVisibility(View.VISIBLE);
            headerBgImg.setBackgroundResource(R.drawable.ic_user_head_tplus_bg);
        } else {
            headerBgImg.setVisibility(View.GONE);
            GlideUtils.loadCircleImageWithBorderAndPlaceholder(member.getAvatar(), avatarImg, true, ScreenUtils.dp2px(context, 1), Color.WHITE, R.drawable.icon_default_photo);
        }
        nicknameText.setText(member.getNickname());
        // Type 3 members get the icon in the new level image; all others get it in the original
        // one, and the unused image is hidden. Both read the same icon field.
        if (member.getType() == 3) {
            userLevelImg.setVisibility(View.GONE);
            userLevelNewImg.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(member.mUserCodeTypeIcon, userLevelNewImg);
        } else {
            userLevelImg.setVisibility(View.VISIBLE);
            userLevelNewImg.setVisibility(View.GONE);
            GlideUtils.loadImage(member.mUserCodeTypeIcon, userLevelImg);
        }

    }

    /**
     * The result returns through onRequestPermissionsResult to the methods annotated with code
     * 276.
     */
    public final void requestCallPhonePermission() {
        PermissionGen.with(this)
                .addRequestCode(276)
                .permissions("android.permission.CALL_PHONE")
                .request();

    }

    private void onCallPhoneClick() {
        requestCallPhonePermission();
    }

    /**
     * Static helper used by the member fetch in initData; it only forwards to bindUserInfo on the
     * given activity.
     */
    public static void refreshUserInfo(MyCardActivity activity) {
        activity.bindUserInfo();
    }
}
