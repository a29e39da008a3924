/*
 * Shows a member's payment code screen: it builds a QR code and two barcodes from the user code
 * plus the chosen pay mode, themes the page from member info, and fills the coupon, gift card and
 * renewal panels from presenter callbacks. Tilting the device sideways swaps the scroll content
 * for an enlarged barcode layout, and a tap or back restores it. While resumed, a Handler keeps
 * asking the presenter to query for an order; a query result reposts the message, asks for a
 * repay, or stops when the order is stopped. An offline pay order result then starts an Alipay,
 * WeChat, web or gift-card-only payment, and the payment callbacks end on the pay-success screen
 * or the order detail screen.
 */
package com.jy.t11.my;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alsan.paylib.OnPayListener;
import com.alsan.paylib.PayAPI;
import com.alsan.paylib.ali.AliPayReq;
import com.alsan.paylib.wx.WechatPayReq;
import com.google.zxing.WriterException;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.OrderDetailBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.dailog.PayTypeDialog;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.enums.OrderState;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.ZXingUtils;
import com.jy.t11.core.util.ali.AliUtils;
import com.jy.t11.core.util.share.WxUtils;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.MemberRenewView;
import com.jy.t11.core.widget.TagTextView;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.bean.GiftInviteBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.bean.OfflinePayOrderBean;
import com.jy.t11.my.bean.VipCodeBean;
import com.jy.t11.my.contract.VipCodeContract;
import com.jy.t11.my.presenter.VipCodePresenter;
import com.jy.t11.my.util.OrientationUtil;

import java.util.List;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 个人中心会员码页
 */
@Route(path = "/my/vip")
public class VipCodeActivity extends BaseActivity<VipCodePresenter> implements View.OnClickListener, VipCodeContract.View, OnPayListener, OrientationUtil.OnOrientationListener {
    /**
     * Holds the main QR code; a non-null drawable here is the sign that a code exists, which both
     * orientationChanged and the vip_single_qrcode tap check before they open the enlarged barcode
     * view.
     */
    public ImageView qrcodeImage;
    public ImageView photoImage;
    public ImageView backButton;
    public ImageView settingButton;
    public MemberRenewView renewView;
    public NestedScrollView contentScrollView;
    public TextView couponText;
    public TextView couponMoreText;
    public ImageView couponArrow;
    public ImageView couponInviteImage;
    public View couponPacketView;
    public TagTextView typeTag;
    public TextView amountDescText;
    public TextView expireText;
    public TextView priceText;
    public TextView leftTagText;
    public TextView giftText;
    public TextView giftMoreText;
    public ImageView giftArrow;
    public ImageView giftInviteImage;
    public View giftPacketView;
    public FrameLayout topBarLayout;
    public FrameLayout vipTitleLayout;
    public ImageView norBgImage;
    public ImageView vipBgImage;
    public ImageView memberTipImage;
    public ImageView memberTipNewImage;
    public ImageView photoFlagImage;
    public TextView titleText;
    public ConstraintLayout amountLayout;
    public TextView giftCardNumText;
    public TextView giftCardAmountText;
    /**
     * Set by onBestCouponAndCardSuccess from the gift card count; decides whether the gift_more
     * tap opens the user's gift cards or the gift mall.
     */
    public boolean hasGiftCard = false;
    /**
     * Current pay settings: balancePayFlag 2 means the gift card balance box is checked, and
     * thirdPayment 2 selects the Alipay label while other nonzero values select WeChat.
     * updatePayTips and onOfflinePaySuccess read it directly, so it has to be assigned first, by
     * onGiftRechargeSuccess or the dialog callback.
     */
    public GiftRechargeBean giftRecharge;
    public TextView payTipsText;

    public View payTypeLayout;
    public ImageView payTypeImage;
    public TextView payTypeText;

    public ImageView singleQrcodeImage;
    public ImageView singleQrcodeImage2;
    public TextView singleQrcodeCodeText;
    public FrameLayout singleQrcodeLayout;

    public LinearLayout payCodeTipsLayout;
    public TextView knowButton;

    /**
     * Last vertical offset reported by the scroll listener; setTitleAlpha reads it.
     */
    public int scrollY;
    /**
     * Scroll distance over which the top bar fades in, set in initView as the dp_44 dimension plus
     * the status bar height.
     */
    public int scrollThreshold;
    /**
     * Drives order polling: message 291 runs presenter.queryOrder and then clears the whole queue,
     * so only one query is in flight; the result callbacks post the next 291 themselves.
     */
    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 291) {
                presenter.queryOrder();
                // Clearing after the query drops duplicate 291 messages queued by repeated
                // onResume calls, which would otherwise start several polling chains at once.
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * 0 until a method is chosen, then 2 when Alipay is shown and 1 when WeChat is shown; sent to
     * repayOrder and to the pay-success screen.
     */
    public int payType = 0;
    /**
     * Set when a payment leaves the app through DynamicJump; onResume clears it and queries the
     * payment status of orderId.
     */
    public boolean webPaying = false;
    /**
     * Id of the order currently being paid, taken from the latest offline pay order result.
     */
    public String orderId;
    /**
     * Copied from orderId once a payment succeeds; onQueryOrderSuccess skips any order with this
     * id, so a paid order is not repaid by later polls.
     */
    public String lastOrderId;
    /**
     * Latest offline pay order; onPaymentSuccess reads its payment entries to split the amounts.
     */
    public OfflinePayOrderBean offlineOrder;

    public ImageView cardTitleImage;
    public CheckBox rechargeCheckBox;
    public TextView rechargeMoneyText;

    // Entry point for the dialog click listener to open the pay type dialog
    public static void openPayTypeDialog(VipCodeActivity activity) {
        activity.showPayTypeDialog();
    }

    /**
     * Fades the top bar background with scroll position and switches the status bar text color at
     * the two ends of the range.
     */
    public final void setTitleAlpha() {
        Drawable background = topBarLayout.getBackground();
        if (background == null) {
            return;
        }
        // mutate gives this view its own drawable state, so setting alpha does not change other
        // users of the same drawable.
        background = background.mutate();
        if (scrollY > 0 && scrollY <= scrollThreshold) {
            // Alpha grows linearly with scroll: with a threshold of 200 px and scrollY 50, 50 /
            // 200 * 255 = 63.75, which is cast to 63.
            float alpha = (float) scrollY / scrollThreshold * 255.0f;
            background.setAlpha((int) alpha);
        } else if (scrollY == 0) {
            background.setAlpha(0);
            StatesBarUtil.setStatusBar(this, 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        } else if (scrollY > scrollThreshold) {
            StatesBarUtil.setStatusBar(this, 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
            background.setAlpha(255);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_code;
    }

    @Override
    public String initTitle() {
        return "支付码";
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public void initView() {
        vipBgImage = findViewById(R.id.iv_main_page_vip_bg);
        norBgImage = findViewById(R.id.iv_main_page_nor_bg);
        photoFlagImage = findViewById(R.id.vip_photo_flag);
        contentScrollView = findViewById(R.id.content);
        leftTagText = findViewById(R.id.tv_left_tag);

        backButton = findViewById(R.id.vip_back);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.tv_title);
        settingButton = findViewById(R.id.vip_setting);
        settingButton.setOnClickListener(this);

        renewView = findViewById(R.id.ll_renew);
        renewView.setOnClickListener(this);

        amountDescText = findViewById(R.id.c_amount_desc);
        amountLayout = findViewById(R.id.c_amount);

        photoImage = findViewById(R.id.vip_photo);
        photoImage.setOnClickListener(this);

        memberTipImage = findViewById(R.id.iv_member_tip);
        memberTipNewImage = findViewById(R.id.iv_member_tip_new);

        qrcodeImage = findViewById(R.id.vip_qrcode);
        qrcodeImage.setOnClickListener(this);

        topBarLayout = findViewById(R.id.fl_top_bar_view);
        // Starts with white status bar text, matching the transparent bar at scroll offset 0.
        StatesBarUtil.setStatusBar(this, 0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        vipTitleLayout = findViewById(R.id.vip_title_lay);
        // The title row sits under the status bar, so its top margin is set to the status bar
        // height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vipTitleLayout.getLayoutParams();
        layoutParams.topMargin = StatesBarUtil.getStatusBarHeight(context);
        vipTitleLayout.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams renewParams = (ConstraintLayout.LayoutParams) renewView.getLayoutParams();
        // The renewal banner goes 43 dp below the status bar, clearing the title row.
        renewParams.topMargin = ScreenUtils.dp2px(this, 43) + StatesBarUtil.getStatusBarHeight(context);
        renewView.setLayoutParams(renewParams);

        ConstraintLayout.LayoutParams photoFlagParams = (ConstraintLayout.LayoutParams) photoFlagImage.getLayoutParams();
        // goneTopMargin takes effect only when the view this flag is constrained to is gone; it
        // also adds the status bar height.
        photoFlagParams.goneTopMargin = ScreenUtils.dp2px(this, 45) + StatesBarUtil.getStatusBarHeight(context);
        photoFlagImage.setLayoutParams(photoFlagParams);

        couponText = findViewById(R.id.coupon_txt);
        couponMoreText = findViewById(R.id.coupon_more);
        couponInviteImage = findViewById(R.id.coupon_invite_img);
        couponPacketView = findViewById(R.id.coupon_packet);
        couponArrow = findViewById(R.id.coupon_arrow);

        couponMoreText.setOnClickListener(this);
        couponInviteImage.setOnClickListener(this);
        couponPacketView.setOnClickListener(this);

        giftText = findViewById(R.id.gift_txt);
        giftMoreText = findViewById(R.id.gift_more);
        giftInviteImage = findViewById(R.id.gift_invite_img);
        giftPacketView = findViewById(R.id.gift_packet);
        giftArrow = findViewById(R.id.gift_arrow);

        giftMoreText.setOnClickListener(this);
        giftInviteImage.setOnClickListener(this);
        giftPacketView.setOnClickListener(this);

        payTypeLayout = findViewById(R.id.vip_pay_type_lay);
        payTypeImage = findViewById(R.id.vip_pay_type_img);
        payTypeText = findViewById(R.id.vip_pay_type_txt);
        payTipsText = findViewById(R.id.tv_pay_tips);
        payTypeLayout.setOnClickListener(this);

        singleQrcodeImage = findViewById(R.id.vip_single_qrcode);
        singleQrcodeImage2 = findViewById(R.id.vip_single_qrcode2);
        singleQrcodeCodeText = findViewById(R.id.tv_single_qrcode2_code);
        knowButton = findViewById(R.id.iv_iknow);
        LinearLayout singleQrcodeContentLayout = findViewById(R.id.fl_single_qrcode2_lay);

        payCodeTipsLayout = findViewById(R.id.ll_pay_code_tips);
        singleQrcodeLayout = findViewById(R.id.fl_single_qrcode2);
        singleQrcodeImage.setOnClickListener(this);
        singleQrcodeLayout.setOnClickListener(this);

        knowButton.setOnClickListener(this);

        priceText = findViewById(R.id.c_price);
        typeTag = findViewById(R.id.c_type);
        expireText = findViewById(R.id.c_expire);

        giftCardNumText = findViewById(R.id.gift_card_num);
        giftCardAmountText = findViewById(R.id.gift_card_amount);
        cardTitleImage = findViewById(R.id.tv_card_title);

        rechargeMoneyText = findViewById(R.id.pay_type_recharge_money);
        rechargeCheckBox = findViewById(R.id.pay_type_recharge);
        rechargeCheckBox.setOnClickListener(this);

        // Fade distance equals the title area: the dp_44 dimension plus the status bar height.
        scrollThreshold = (int) context.getResources().getDimension(R.dimen.dp_44) + StatesBarUtil.getStatusBarHeight(context);
        // Every scroll change stores the new offset and recomputes the top bar alpha.
        contentScrollView.setOnScrollChangeListener((androidx.core.widget.NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY)
                -> {
            this.scrollY = scrollY;
            setTitleAlpha();
        });
    }

    @Override
    public void initData() {
        // Starts the shared orientation listener for this screen; onDestroy stops it.
        OrientationUtil orientationUtil = OrientationUtil.getInstance();
        orientationUtil.setOrientationListener(this);
        orientationUtil.start(this);
    }

    /**
     * Time the enlarged barcode view was last closed; it must be over 800 ms old before tilting
     * may reopen it.
     */
    public long lastRotateTime;

    @Override
    public void orientationChanged(int orientation) {
        // Upright band (above 315 or up to 45): closes the enlarged view, unless it was opened by
        // a tap or the tips layout is showing.
        if (orientation > 315 || orientation <= 45) {
            if (isQrcodeExpanded) {
                return;
            }
            if (singleQrcodeLayout.getVisibility() != View.VISIBLE || payCodeTipsLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            isQrcodeExpanded = false;
            singleQrcodeLayout.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
            // Records the close time so that a reading shortly after returning upright cannot
            // reopen the view at once.
            lastRotateTime = System.currentTimeMillis();
            return;
        }
        // Band above 50 up to 135 opens the enlarged barcode rotated -90; a tap-opened view is
        // left alone.
        if (orientation > 50 && orientation <= 135) {
            if (isQrcodeExpanded) {
                return;
            }
            // Opens only when a code bitmap exists, at least 800 ms have passed since the last
            // close, and the view is not already open.
            if (qrcodeImage.getDrawable() != null && (System.currentTimeMillis() - lastRotateTime > 800 && singleQrcodeLayout.getVisibility() == View.GONE)) {
                // The tips layout is hidden on open, because while it shows, the upright band
                // refuses to close the view.
                payCodeTipsLayout.setVisibility(View.GONE);
                singleQrcodeLayout.setVisibility(View.VISIBLE);
                contentScrollView.setVisibility(View.GONE);
                singleQrcodeLayout.animate().setDuration(100).rotation(-90);
            }
        } else if (orientation <= 135 || orientation > 225) {
            // Readings above 225 up to 305 open the same view with the opposite rotation of 90;
            // readings in the gaps between bands change nothing.
            if (orientation > 225 && orientation <= 305) {
                if (isQrcodeExpanded) {
                    return;
                }
                if (qrcodeImage.getDrawable() != null && (System.currentTimeMillis() - lastRotateTime > 800 && singleQrcodeLayout.getVisibility() == View.GONE)) {
                    payCodeTipsLayout.setVisibility(View.GONE);
                    singleQrcodeLayout.setVisibility(View.VISIBLE);
                    contentScrollView.setVisibility(View.GONE);
                    singleQrcodeLayout.animate().setDuration(100).rotation(90);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each tap by view id; most destinations are ARouter paths that carry the same
        // need_login extra of 168.
        int vId = v.getId();
        if (vId == R.id.vip_back) {
            finish();
        } else if (vId == R.id.vip_setting) {
            ARouter.getInstance().build("/my/setting").navigation();
        } else if (vId == R.id.coupon_more || vId == R.id.coupon_packet) {
            Postcard postcard = ARouter.getInstance().build("/my/couponList");
            postcard.withInt("need_login", 168);
            postcard.navigation();
        } else if (vId == R.id.gift_more) {
            if (hasGiftCard) {
                Postcard postcard = ARouter.getInstance().build("/gift/user");
                postcard.withInt("need_login", 168);
                postcard.navigation();
            } else {
                Postcard postcard = ARouter.getInstance().build("/gift/mall");
                postcard.withInt("need_login", 168);
                postcard.navigation();
            }
        } else if (vId == R.id.coupon_invite_img) {
            // Builds the invite page address by appending the user id directly to INVITE_URL,
            // followed by the selected location id as locationId.
            String url = HybridConfig.INVITE_URL + UserManager.getInstance().getUserId() + "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withInt("need_login", 168);
            postcard.withString("curUrl", url);
            postcard.withString("title", "");
            postcard.navigation();
        } else if (vId == R.id.vip_pay_type_lay) {
            showPayTypeDialog();
        } else if (vId == R.id.gift_invite_img) {
            Postcard postcard = ARouter.getInstance().build("/gift/mall");
            postcard.withInt("need_login", 168);
            postcard.navigation();
        } else if (vId == R.id.vip_photo) {
            Postcard postcard = ARouter.getInstance().build("/my/memberInfo");
            postcard.withInt("need_login", 168);
            postcard.withObject("memberInfo", memberInfo);
            postcard.navigation();
        } else if (vId == R.id.gift_packet) {
            // Unlike the other routes, the gift packet opens the user's gift cards without a
            // need_login extra.
            Postcard postcard = ARouter.getInstance().build("/gift/user");
            postcard.navigation();
        } else if (vId == R.id.vip_single_qrcode) {
            // A tap opens the enlarged view and sets isQrcodeExpanded, so tilting back upright
            // will not close it; only another tap or back does.
            if (qrcodeImage.getDrawable() != null) {
                isQrcodeExpanded = true;
                contentScrollView.setVisibility(View.GONE);
                singleQrcodeLayout.setVisibility(View.VISIBLE);
                singleQrcodeLayout.animate().setDuration(100).rotation(-90);
            }
        } else if (vId == R.id.vip_qrcode) {
        } else if (vId == R.id.fl_single_qrcode2) {
            // While the tips layout is visible the tap is ignored, so the user dismisses the tips
            // with iv_iknow first.
            if (payCodeTipsLayout.getVisibility() != View.VISIBLE) {
                isQrcodeExpanded = false;
                singleQrcodeLayout.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.VISIBLE);
                // Closing stamps lastRotateTime, which stops a tilt in the next 800 ms from
                // reopening the view.
                lastRotateTime = System.currentTimeMillis();
            }
        } else if (vId == R.id.iv_iknow) {
            payCodeTipsLayout.setVisibility(View.GONE);
        } else if (vId == R.id.pay_type_recharge) {
            // Flips the balance flag between 2 (checked) and 1 and sets the checkbox from the new
            // value, then saves it and redraws the codes with the new mode.
            if (giftRecharge != null) {
                if (giftRecharge.getBalancePayFlag() == 2) {
                    rechargeCheckBox.setChecked(false);
                    giftRecharge.setBalancePayFlag(1);
                } else {
                    rechargeCheckBox.setChecked(true);
                    giftRecharge.setBalancePayFlag(2);
                }
                presenter.updateMemberSettings(giftRecharge.getBalancePayFlag(), giftRecharge.getThirdPayment());
                updatePayCode(giftRecharge.getBalancePayFlag(), giftRecharge.getThirdPayment());
            }
        }
    }

    /**
     * Last member info received; passed to the member info page when the avatar is tapped.
     */
    public MemberInfoBean memberInfo;

    @Override
    public void onMemberInfoSuccess(MemberInfoBean memberInfoBean) {
        // Stored before the null check, so a null result also replaces the earlier value.
        this.memberInfo = memberInfoBean;
        if (memberInfoBean == null || isFinishing()) {
            return;
        }

        GlideUtils.loadCircleImageWithPlaceholder(memberInfoBean.getAvatar(), photoImage, true, R.drawable.icon_default_photo);
        GlideUtils.loadImage(memberInfoBean.mUserCodeTypeIcon, memberTipImage);
        GlideUtils.loadImage(memberInfoBean.mUserCodeTypeIcon, memberTipNewImage);

        // The dark theme applies only when isTplusFlag and isTPlusSupported both hold.
        if (UserManager.getInstance().isTplusFlag() && StoreOptionManager.getInstance().isTPlusSupported()) {
            topBarLayout.setBackgroundColor(Color.parseColor("#95262E"));

            photoFlagImage.setVisibility(View.VISIBLE);
            vipBgImage.setVisibility(View.VISIBLE);
            renewView.setVisibility(View.GONE);
            norBgImage.setVisibility(View.GONE);

            backButton.setImageResource(R.drawable.icon_back_tplus_user);
            titleText.setTextColor(-4905);
            settingButton.setImageResource(R.drawable.user_icon_setting_vip);

            contentScrollView.setBackgroundColor(Color.parseColor("#66080D"));
            couponText.setTextColor(Color.parseColor("#FFECD7"));
            couponMoreText.setTextColor(Color.parseColor("#80FFFFFF"));
            couponArrow.setImageResource(R.drawable.icon_pay_code_arrow);

            giftText.setTextColor(Color.parseColor("#FFECD7"));
            giftMoreText.setTextColor(Color.parseColor("#80FFFFFF"));
            giftArrow.setImageResource(R.drawable.icon_pay_code_arrow);

            // Member type 3 shows the second tip image in place of the first; the light theme
            // always shows the first.
            if (memberInfoBean.getType() == 3) {
                memberTipImage.setVisibility(View.INVISIBLE);
                memberTipNewImage.setVisibility(View.VISIBLE);
            } else {
                memberTipImage.setVisibility(View.VISIBLE);
                memberTipNewImage.setVisibility(View.INVISIBLE);
            }

        } else {
            topBarLayout.setBackgroundColor(Color.WHITE);
            photoFlagImage.setVisibility(View.INVISIBLE);
            vipBgImage.setVisibility(View.GONE);
            norBgImage.setVisibility(View.VISIBLE);

            backButton.setImageResource(R.drawable.icon_back_normal_user);
            titleText.setTextColor(-14540254);

            settingButton.setImageResource(R.drawable.user_icon_setting);

            contentScrollView.setBackgroundColor(Color.parseColor("#EAEAEA"));
            couponText.setTextColor(Color.parseColor("#222222"));
            couponMoreText.setTextColor(Color.parseColor("#aaaaaa"));
            couponArrow.setImageResource(R.drawable.icon_pay_code_arrow_nor);

            giftText.setTextColor(Color.parseColor("#222222"));
            giftMoreText.setTextColor(Color.parseColor("#aaaaaa"));
            giftArrow.setImageResource(R.drawable.icon_pay_code_arrow_nor);
            memberTipImage.setVisibility(View.VISIBLE);
            memberTipNewImage.setVisibility(View.INVISIBLE);
        }
        // setBackgroundColor resets the bar's transparency, so the alpha is reapplied for the
        // current scroll position.
        setTitleAlpha();
    }

    @Override
    public void onQueryMemberCardsSuccess(CardResBean cardResBean) {

    }

    @Override
    public void onGiftInviteSuccess(GiftInviteBean invite) {
        // Uses the server image when one is given, and a bundled image otherwise.
        if (invite != null && !TextUtils.isEmpty(invite.getAppVipcodeImgUrl())) {
            GlideUtils.loadImage(invite.getAppVipcodeImgUrl(), couponInviteImage);
        } else {
            couponInviteImage.setImageResource(R.drawable.ic_ivite_img);
        }
    }

    @Override
    public void onBestCouponAndCardSuccess(VipCodeBean vipCodeBean) {
        if (vipCodeBean == null) {
            return;
        }

        // Default texts with counts; the branches below replace them, using the bare label when a
        // count is zero.
        couponText.setText("优惠券(" + vipCodeBean.getCouponNum() + "张)");
        giftText.setText("礼品卡(" + vipCodeBean.getGiftCardNum() + "张)");

        // With coupons, the packet and "more" link show; with none, the invite image takes their
        // place.
        if (vipCodeBean.getCouponNum() > 0) {
            couponText.setText("优惠券(" + vipCodeBean.getCouponNum() + "张)");
            couponInviteImage.setVisibility(View.GONE);
            couponPacketView.setVisibility(View.VISIBLE);
            couponMoreText.setVisibility(View.VISIBLE);
            couponArrow.setVisibility(View.VISIBLE);
        } else {
            couponText.setText("优惠券");
            couponInviteImage.setVisibility(View.VISIBLE);
            couponPacketView.setVisibility(View.GONE);
            couponMoreText.setVisibility(View.GONE);
            couponArrow.setVisibility(View.GONE);
        }

        // hasGiftCard follows the count, which moves the gift_more tap between the user's cards
        // ("查看更多") and the mall ("逛逛商城").
        if (vipCodeBean.getGiftCardNum() > 0) {
            giftText.setText("礼品卡(" + vipCodeBean.getGiftCardNum() + "张)");
            giftInviteImage.setVisibility(View.GONE);
            giftPacketView.setVisibility(View.VISIBLE);
            giftMoreText.setText("查看更多");
            hasGiftCard = true;
        } else {
            giftText.setText("礼品卡");
            giftInviteImage.setImageResource(R.drawable.icon_lpk);
            giftInviteImage.setVisibility(View.VISIBLE);
            giftPacketView.setVisibility(View.GONE);
            giftMoreText.setText("逛逛商城");
            hasGiftCard = false;
        }

        VipCodeBean.CouponBean bestCoupon = vipCodeBean.getBestCoupon();
        VipCodeBean.GiftCardBean bestGiftCard = vipCodeBean.getBestGiftCard();

        if (bestCoupon != null) {
            // A gift coupon hides the amount block, shows the gift image and switches all three
            // card backgrounds to the white variant; other types restore the amount layout.
            if (bestCoupon.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) {
                amountLayout.setVisibility(View.INVISIBLE);
                findViewById(R.id.c_gift_ll).setVisibility(View.VISIBLE);
                GlideUtils.loadImage(bestCoupon.getGiftImg(), findViewById(R.id.c_gift_iv));
                findViewById(R.id.c_item).setBackgroundResource(R.drawable.ic_vip_card_coump_bg_white);
                findViewById(R.id.c_item1).setBackgroundResource(R.drawable.ic_vip_card_coump_bg_white);
                findViewById(R.id.c_item2).setBackgroundResource(R.drawable.ic_vip_card_coump_bg_white);
            } else {
                amountLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.c_gift_ll).setVisibility(View.GONE);
                findViewById(R.id.c_item).setBackgroundResource(R.drawable.ic_vip_card_coump_bg);
                findViewById(R.id.c_item1).setBackgroundResource(R.drawable.ic_vip_card_coump_bg);
                findViewById(R.id.c_item2).setBackgroundResource(R.drawable.ic_vip_card_coump_bg);
            }

            priceText.setText(DigitFormatUtils.formatDecimal(bestCoupon.getValue()));
            expireText.setText(DateUtils.formatDateMinute(bestCoupon.getEffectBeginTime()) + "-" + DateUtils.formatDateMinute(bestCoupon.getEffectEndTime()));

            // The tag label is set only when sites equals the online or the store tag value; any
            // other value leaves it null.
            String tagText = null;
            if (bestCoupon.getSites() == TagTextView.TagTypeEnum.TAG_ONLINE.getValue()) {
                tagText = TagTextView.TagTypeEnum.TAG_ONLINE.getLabel();
            } else if (bestCoupon.getSites() == TagTextView.TagTypeEnum.TAG_STORE.getValue()) {
                tagText = TagTextView.TagTypeEnum.TAG_STORE.getLabel();
            }

            // A threshold is shown only when startFee is positive, e.g. 99 gives "满99元可用"; zero or
            // less clears the text.
            amountDescText.setText(bestCoupon.startFee > 0 ? "满" + bestCoupon.startFee + "元可用" : "");

            boolean hasVipTip = bestCoupon.isHasVipTip();
            if (!TextUtils.isEmpty(tagText) || hasVipTip) {
                typeTag.setVisibility(View.VISIBLE);
                int trailTagBg = R.drawable.item_coupon_online_use_bg;
                // Sites value 1 keeps the online background, and any other value uses the store
                // background.
                if (bestCoupon.getSites() != 1) {
                    trailTagBg = R.drawable.item_coupon_store_use_bg;
                }
                leftTagText.setBackgroundResource(trailTagBg);
                leftTagText.setText(tagText);
                // With only the VIP tip and no site label, the left tag stays hidden while typeTag
                // is shown.
                leftTagText.setVisibility(TextUtils.isEmpty(tagText) ? View.GONE : View.VISIBLE);
            } else {
                leftTagText.setVisibility(View.GONE);
            }
            typeTag.setText(bestCoupon.getName());
        }

        // The best gift card shows its formatted price, its card number after a "T11 " prefix, and
        // its logo.
        if (bestGiftCard != null) {
            giftCardAmountText.setText(DigitFormatUtils.formatAmount(bestGiftCard.getPrice()));
            giftCardNumText.setText("T11 " + bestGiftCard.getCardNum());
            GlideUtils.loadImage(bestGiftCard.logImg, cardTitleImage);
        }
    }

    /**
     * True only when the enlarged barcode was opened by a tap; it stops orientationChanged from
     * opening or closing the view.
     */
    public boolean isQrcodeExpanded;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the status query, so a later resume does not query the same
        // web payment again.
        if (webPaying) {
            webPaying = false;
            presenter.queryPaymentStatus(orderId);
        }
        if (timeoutHandler != null) {
            // Restarts polling a second after each resume; handleMessage removes duplicates left
            // by earlier resumes.
            timeoutHandler.sendEmptyMessageDelayed(291, 1000L);
        }
        // Brightness and data are renewed on every resume, not just the first.
        changeBright();
        refreshIfLogin();
    }

    /**
     * Sets this window's brightness to 0.9 on the 0–1 scale, overriding the system level only
     * while this window is shown.
     */
    public void changeBright() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = 0.9f;
        getWindow().setAttributes(attributes);
    }

    /**
     * When logged in, requests member info, best coupon and card, and renewal data; otherwise it
     * opens the login page.
     */
    public final void refreshIfLogin() {
        if (isLogin()) {
            presenter.loadMemberCenterInfo();
            presenter.queryBestCouponAndCard();
            presenter.queryMemberRenew();
        } else {
            ARouter.getInstance().build("/my/login").navigation();
        }
    }

    /**
     * 会员续费板块渲染
     */
    @Override
    public void onMemberRenewSuccess(RenewBean renewBean) {
        if (null != renewBean) {
            // The renewal view is used when the member has opened the plan or there is no tips
            // text; otherwise only the tips text is shown.
            if (renewBean.isOpenTplus() || TextUtils.isEmpty(renewBean.getVipOpenTips())) {
                if (renewBean.isShowRenew()) {
                    renewView.showRenew(renewBean, false);
                } else {
                    renewView.setVisibility(View.GONE);
                }
            } else {
                renewView.showOpenTips(renewBean.getVipOpenTips());
            }
        } else {
            renewView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeoutHandler != null) {
            // Pending messages are removed and the field set to null; every post site checks for
            // null, so late responses cannot restart polling.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
        OrientationUtil.getInstance().stop();
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (isLogin()) {
            presenter.loadMemberCenterInfo();
        }
    }

    @Override
    public void onUpdateSuccess() {
        debug("更新支付方式成功");
    }

    @Override
    public void onGiftRechargeSuccess(GiftRechargeBean giftRechargeBean) {
        if (giftRechargeBean != null) {
            giftRecharge = giftRechargeBean;
            MerchantByLocationBean selectedMerchant = StoreOptionManager.getInstance().getSelectedMerchant();
            if (selectedMerchant != null) {
                // The label starts with the selected merchant's short name when a merchant is
                // selected.
                rechargeMoneyText.setText(selectedMerchant.merchantShortName + "礼品卡支付：¥" + giftRechargeBean.getBalance());
            } else {
                rechargeMoneyText.setText("礼品卡支付：¥" + giftRechargeBean.getBalance());
            }

            if (giftRechargeBean.getBalancePayFlag() == 2) {
                rechargeCheckBox.setChecked(true);
            } else {
                rechargeCheckBox.setChecked(false);
            }
            updatePayCode(giftRechargeBean.getBalancePayFlag(), giftRechargeBean.getThirdPayment());

            if (giftRechargeBean.getThirdPayment() == 0) {//未选择支付宝/微信时弹出选择框
                showPayTypeDialog();
            } else {
                // Alipay for thirdPayment 2, otherwise WeChat; payType follows so that repay and
                // the success screen agree with the label.
                if (giftRechargeBean.getThirdPayment() == 2) {
                    payTypeImage.setImageResource(R.drawable.pay_icon_zfb);
                    payTypeText.setText("支付宝支付");
                    payType = 2;
                } else {
                    payTypeImage.setImageResource(R.drawable.pay_icon_weixin);
                    payTypeText.setText("微信支付");
                    payType = 1;
                }
                updatePayTips();
            }
        } else {
            giftRecharge = new GiftRechargeBean();
            updatePayCode(2, 1);
            showPayTypeDialog();
        }
    }

    @Override
    public void onOfflinePaySuccess(OfflinePayOrderBean offlinePayOrderBean) {
        // No order yet, so the next poll is scheduled; the other outcomes do not schedule one.
        if (offlinePayOrderBean == null) {
            if (timeoutHandler != null) {
                timeoutHandler.sendEmptyMessageDelayed(291, 1000L);
            }
        } else {
            offlineOrder = offlinePayOrderBean;
            orderId = offlinePayOrderBean.getOrderId();
            // Web payment leaves the app; webPaying lets onResume check the result when the user
            // returns.
            if (offlinePayOrderBean.isWebPay()) {
                webPaying = true;
                DynamicJump.jumpToExtPay(context, giftRecharge.getThirdPayment(), orderId);
            } else if (offlinePayOrderBean.isOnlyGiftCardPay()) {
                onPaymentSuccess();
            } else {
                // Without prepay data neither SDK request can be built, so a toast is shown and
                // polling is not rescheduled.
                if (offlinePayOrderBean.getPrePayDto() == null) {
                    ToastUtils.showTopToast(context, "获取支付参数失败");
                    return;
                }
                List<OfflinePayOrderBean.OrderPaymentBean> orderMoneyPaymentDtos = offlinePayOrderBean.getOrderMoneyPaymentDtos();
                if (orderMoneyPaymentDtos != null && orderMoneyPaymentDtos.size() > 0) {
                    // Vibrates once when payment entries exist, before the request is sent.
                    vibrate();
                    for (OfflinePayOrderBean.OrderPaymentBean orderPaymentBean : orderMoneyPaymentDtos) {
                        // Only the first entry with a third-party type is used: types 4 and 8 send
                        // prePayID to Alipay as the order string, and types 6 and 1 go to WeChat;
                        // break keeps it to one request.
                        if (orderPaymentBean.getPaymentType() == 4 || orderPaymentBean.getPaymentType() == 8) {
                            payByAlipay(offlinePayOrderBean.getPrePayDto().getPrePayID());
                            break;
                        } else if (orderPaymentBean.getPaymentType() == 6 || orderPaymentBean.getPaymentType() == 1) {
                            // For WeChat, prePayID holds JSON parsed into PrepayBean for nonce,
                            // prepay id, sign and timestamp, while the app id and merchant id come
                            // from the prepay data itself.
                            OfflinePayOrderBean.PrepayBean params = JSON.parseObject(offlinePayOrderBean.getPrePayDto().getPrePayID(), OfflinePayOrderBean.PrepayBean.class);
                            WechatPayReq.Builder req = new WechatPayReq.Builder();
                            req.with(this);
                            req.setAppId(offlinePayOrderBean.getPrePayDto().getAppId());
                            req.setPartnerId(offlinePayOrderBean.getPrePayDto().getMchId());
                            req.setNonceStr(params.getNoncestr());
                            req.setPrepayId(params.getPrepayid());
                            req.setSign(params.getSign());
                            req.setTimeStamp(params.getTimestamp());
                            req.setOnPayListener(this);
                            WechatPayReq wxPayReq = req.create();
                            PayAPI.getInstance().sendPayRequest(wxPayReq);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onQueryOrderSuccess(OfflinePayOrderBean offlinePayOrderVO) {
        if (offlinePayOrderVO == null) {
            if (timeoutHandler != null) {
                timeoutHandler.sendEmptyMessageDelayed(291, 1000L);
            }
        } else {
            if (offlinePayOrderVO.isStoped()) {
                return;
            }
            // TextUtils.equals also handles a null lastOrderId, so the first order found is always
            // repaid.
            if (!TextUtils.isEmpty(offlinePayOrderVO.getOrderId()) && !TextUtils.equals(lastOrderId,offlinePayOrderVO.getOrderId())) {
                presenter.repayOrder(offlinePayOrderVO.getOrderId(), payType);
            } else {
                if (timeoutHandler != null) {
                    timeoutHandler.sendEmptyMessageDelayed(291, 1000L);
                }
            }
        }
    }

    /**
     * Redraws all three codes from a payload of "2", a mode digit and the user code: with a first
     * argument of 2 the digit is 3 for thirdPayment 2 and 1 otherwise; with any other first
     * argument it is 4 for thirdPayment 2 and 2 otherwise.
     */
    public final void updatePayCode(int payType, int thirdPayment) {
        int payCode = 2;
        if (payType == 2) {
            if (thirdPayment == 2) {
                payCode = 3;
            } else {
                payCode = 1;
            }
        } else {
            if (thirdPayment == 2) {
                payCode = 4;
            }
        }

        String code = "2" + payCode + UserManager.getInstance().getUserCode();
        int screenWidth = ScreenUtils.getScreenWidth(this);

        // The QR size is the dp_155 dimension divided by 0.72, so a 360 px dimension gives 500 px.
        int qrSize = (int) (context.getResources().getDimension(R.dimen.dp_155) / 0.72);
        int startQrSize = ScreenUtils.dp2px(context, 320);

        StringBuilder cardId = new StringBuilder(code);
        int j = 1;
        // Puts three spaces after every fourth character, shifting by j for spaces already added:
        // "21123456" becomes "2112   3456". The loop ends before the last character, so no
        // trailing gap is added.
        for (int i = 0; i < code.length() - 1; i++) {
            if ((i + 1) % 4 == 0) {
                cardId.insert(i + j, "   ");
                j += 3;
            }
        }
        singleQrcodeCodeText.setText(cardId.toString());

        try {
            // Fills the main QR image, the small barcode (279 × 105 dp) and the full-width
            // enlarged barcode (128 dp high); an encoding failure is only logged and leaves the
            // old images.
            Bitmap bitmap = ZXingUtils.createQrCode(code, qrSize);
            qrcodeImage.setImageBitmap(bitmap);
            Bitmap backQrBitmap = ZXingUtils.createBarcode(code, ScreenUtils.dp2px(context, 279), ScreenUtils.dp2px(context, 105));

            Bitmap qrBitmap = ZXingUtils.createBarcode(code, screenWidth, ScreenUtils.dp2px(context, 128));
            singleQrcodeImage.setImageBitmap(backQrBitmap);
            singleQrcodeImage2.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the pay type dialog with the current settings; the callback saves the choice, creates
     * giftRecharge if none exists, and refreshes the codes, the method row and the tips before it
     * closes.
     */
    public final void showPayTypeDialog() {
        if (context == null) {
            return;
        }
        PayTypeDialog dialog = new PayTypeDialog(context, giftRecharge);
        dialog.setCallback(payTypeBean -> {
            // isRechargeChecked is passed to the server and to updatePayCode as the balance flag,
            // just as the checkbox tap passes balancePayFlag.
            presenter.updateMemberSettings(payTypeBean.isRechargeChecked, payTypeBean.payType);
            if (giftRecharge == null) {
                giftRecharge = new GiftRechargeBean();
            }
            giftRecharge.setBalancePayFlag(payTypeBean.isRechargeChecked);
            giftRecharge.setThirdPayment(payTypeBean.payType);
            updatePayCode(payTypeBean.isRechargeChecked, payTypeBean.payType);

            if (giftRecharge.getThirdPayment() == 2) {
                payTypeImage.setImageResource(R.drawable.pay_icon_zfb);
                payTypeText.setText("支付宝支付");
                payType = 2;
            } else {
                payTypeImage.setImageResource(R.drawable.pay_icon_weixin);
                payTypeText.setText("微信支付");
                payType = 1;
            }
            updatePayTips();
            dialog.dismiss();
        });
        dialog.resetTitle();
        dialog.show();
    }

    /**
     * Shows the promo text for the current method from giftRecharge's paymentDoc; a missing
     * paymentDoc hides the tips. With WeChat, empty text clears and hides the tips; with Alipay,
     * the text is set only when not empty.
     */
    public final void updatePayTips() {
        GiftRechargeBean.PayTypeActiveBean paymentDoc = giftRecharge.getPaymentDoc();
        if (paymentDoc == null) {
            payTipsText.setVisibility(View.GONE);
        } else {
            if (payType == 2) {
                if (!TextUtils.isEmpty(paymentDoc.getAlipay())) {
                    payTipsText.setText(paymentDoc.getAlipay());
                    payTipsText.setVisibility(View.VISIBLE);
                }
            }

            if (payType == 1) {
                if (TextUtils.isEmpty(paymentDoc.getWechat())) {
                    payTipsText.setText("");
                    payTipsText.setVisibility(View.GONE);
                } else {
                    payTipsText.setText(paymentDoc.getWechat());
                    payTipsText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void offlineAliPay(View view) {
        // Opens Alipay's own offline pay page through its scheme link.
        AliUtils.openAlipayScheme(this, "alipays://platformapi/startapp?saId=20000056");
    }

    public void offlineWechat(View view) {
        WxUtils.openOfflinePay(context);
    }

    /**
     * Vibrates for 500 ms; from API level O the one-shot effect also sets the strength.
     */
    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //VibrationEffect.createOneShot()参数详解：createOneShot(long milliseconds, int amplitude)
            //参数1：milliseconds：震动时间（毫秒）
            //参数2：amplitude ：震动的强度 1-255
            vibrator.vibrate(VibrationEffect.createOneShot(500, 100));
        } else {
            vibrator.vibrate(500L);
        }
    }

    /**
     * Sends an Alipay request with the server's order string; the outcome returns through the
     * OnPayListener callbacks below.
     */
    public final void payByAlipay(String params) {
        AliPayReq.Builder aliPayReq = new AliPayReq.Builder();
        aliPayReq.with(this);
        aliPayReq.setOrderInfo(params);
        aliPayReq.setOnPayListener(this);
        AliPayReq aliPay = aliPayReq.create();
        PayAPI.getInstance().sendPayRequest(aliPay);
    }

    @Override
    public void onPaySuccess(int paymentType, String message) {
        onPaymentSuccess();
    }

    @Override
    public void onPayFailure(int paymentType, String message) {
        gotoOrderDetail();
    }

    @Override
    public void onPayConfirming(int paymentType, String message) {
        onPaymentSuccess();
    }

    /**
     * Shows a success toast, reloads member info, splits the order's payments into third-party and
     * gift card amounts, reports the total, and opens the pay-success screen.
     */
    public final void onPaymentSuccess() {
        ToastUtils.showTopToast(context, "支付成功");
        presenter.loadMemberCenterInfo();
        double thirdAmount = 0.0;
        double t11Amount = 0.0;
        if (offlineOrder != null && offlineOrder.getOrderMoneyPaymentDtos() != null) {
            // Each bucket keeps the amount of the last matching entry: types 4, 8, 6 and 1 go to
            // thirdAmount, and 7 and 99 to t11Amount. Entries [7: 30, 4: 20] give 30 and 20, for a
            // total of 50.
            for (OfflinePayOrderBean.OrderPaymentBean paymentBean : offlineOrder.getOrderMoneyPaymentDtos()) {
                //支付宝支付
                if (paymentBean.getPaymentType() == 4 || paymentBean.getPaymentType() == 8) {
                    thirdAmount = paymentBean.getAmount();
                } else if (paymentBean.getPaymentType() == 6 || paymentBean.getPaymentType() == 1) {
                    //微信支付
                    thirdAmount = paymentBean.getAmount();
                } else if (paymentBean.getPaymentType() == 7) {
                    t11Amount = paymentBean.getAmount();
                } else if (paymentBean.getPaymentType() == 99) {
                    t11Amount = paymentBean.getAmount();
                }
            }
        }
        // Marking the order as the last one paid stops later polls from asking to repay it.
        lastOrderId = orderId;
        presenter.submitAmount(orderId, thirdAmount + t11Amount);
        Postcard postcard = ARouter.getInstance().build("/cart/paySuccess");
        postcard.withDouble("t11Amount", t11Amount);
        postcard.withDouble("thirdAmount", thirdAmount);
        postcard.withDouble("totalAmount", thirdAmount + t11Amount);
        postcard.withInt("payType", payType);
        postcard.withString("orderId", orderId);
        postcard.navigation();
    }


    @Override
    public void onPaymentStatusSuccess(OrderDetailBean orderDetailBean) {
        // Success is any of three order states or one of three alias states; anything else is
        // treated as failure and opens the order detail.
        int orderState = orderDetailBean.getState();
        String orderStateS = orderDetailBean.getAliasState();
        if (orderState == OrderState.ORDER_COMPLETED.getCode() || orderState == OrderState.ORDER_WAIT_DELIVERY.getCode() || orderState == OrderState.ORDER_DELIVERY.getCode() || "S15".equals(orderStateS) || "S20".equals(orderStateS) || "S40".equals(orderStateS)) {
            onPaymentSuccess();
        } else {
            gotoOrderDetail();
        }
    }

    /**
     * Shows a failure toast and opens the detail page of the current order.
     */
    public final void gotoOrderDetail() {
        ToastUtils.showTopToast(context, "支付失败");
        Postcard postcard = ARouter.getInstance().build("/order/detail");
        postcard.withString("orderId", orderId);
        postcard.navigation();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Every failure shows the server message; only a failed rePay call reschedules polling, so
        // polling keeps running after a failed repay.
        toShowToast(apiBean.getRtnMsg());
        if (TextUtils.equals(apiBean.getUrl(), "s11-oms/IOrderRpcService/rePay")) {
            if (timeoutHandler != null) {
                timeoutHandler.sendEmptyMessageDelayed(291, 1000);
            }
        }
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading(String msg) {
    }

    @Override
    public VipCodePresenter initPresenter() {
        return new VipCodePresenter();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the enlarged barcode view and clears the tap flag; the activity closes
        // only when that view is already hidden.
        if (singleQrcodeLayout.getVisibility() == View.VISIBLE) {
            isQrcodeExpanded = false;
            singleQrcodeLayout.setVisibility(View.GONE);
            contentScrollView.setVisibility(View.VISIBLE);
            return;
        }
        super.onBackPressed();
    }

}
