/*
 * Shows the screen after an order is paid. The launch extras decide which payment rows, buttons
 * and recommendation list appear, and the presenter's callbacks fill in member perks, a points
 * hint, a renewal banner and an optional red-packet dialog. initData writes to views that initView
 * binds, so initView has to run first, and both read the injected extras. homeDialog is stored by
 * onAfterPayInfoSuccess and later read by the dialog callback and the red-packet click handler.
 * onClick sends each button to the order, home, gift, points or pickup screens, and onResume asks
 * for renewal data for members.
 */
package com.jy.t11.cart;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.cart.bean.PaySuccessPointBean;
import com.jy.t11.cart.bean.VipBean;
import com.jy.t11.cart.contract.PaySuccessContract;
import com.jy.t11.cart.presenter.PaySuccessPresenter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.GrowthBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.RedPacketBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.dailog.PaySuccessRedPacketDialog;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.ActivityManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.ContextUtil;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.MemberRenewView;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.core.widget.T11TextView;
import com.jy.t11.core.widget.recommend.RecommendFragment;
import com.jy.uniapp.util.UniAppUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/cart/paySuccess")
public class PaySuccessActivity extends BaseActivity<PaySuccessPresenter> implements PaySuccessContract.View, View.OnClickListener {

    /**
     * Used for the post-pay query, for the order-detail and pickup-code routes, and as a path
     * segment in the red-packet share link.
     */
    @Autowired
    public String orderId;
    @Autowired
    public String childOrderId;//子单id
    @Autowired
    public double t11Amount;
    @Autowired
    public double thirdAmount;
    @Autowired
    public double totalAmount;
    @Autowired
    public int payType;
    @Autowired
    public boolean isTsOrder;
    /**
     * When true, the detail button opens the order detail with childOrderId if one is set, or the
     * order list if not. When false, it opens the detail by orderId alone.
     */
    @Autowired
    public boolean isNormalPay = false;//true:与  childOrderId 结合使用
    /**
     * Changes the home button's label and target tab, and hides the savings line in the member
     * perks.
     */
    @Autowired
    public boolean isCrossBorderPurchase;//是否是跨境购订单支付成功

    public ImageView backButton;
    public TextView titleView;
    public Button orderDetailButton, orderHomeButton, tsCodeButton;
    public MemberRenewView renewView;
    /**
     * Set only in onAfterPayInfoSuccess and may be null. The dialog callback and the red-packet
     * click read it.
     */
    public HomeDialogBean homeDialog;
    /* UI */
    public View redPacketLayout;
    public View  cardLayout;
    public View scoreLayout;
    public View t11PayLayout;
    public View thirdPayLayout;
    public View payTotalLayout;
    public T11TextView t11PriceView;
    public T11TextView thirdPayPriceView; //第三方支付
    public T11TextView payTotalView;
    public TextView thirdPayMethodView;
    public TextView t11PayMethodView;
    public TextView totalPayMethodView;
    public View memberLayout;
    public TextView memberGrowView;
    public TextView memberSaveView;
    public TextView paySuccessView;
    public NestedScrollView scrollView;
    public TextView pointTipView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    public PaySuccessPresenter initPresenter() {
        return new PaySuccessPresenter();
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initView() {
        StatesBarUtil.setStatusBarColor(this, getResources().getColor(R.color.transparent),
                StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        redPacketLayout = findViewById(R.id.ll_red);
        redPacketLayout.setOnClickListener(this);
        cardLayout = findViewById(R.id.ll_card);
        cardLayout.setOnClickListener(this);
        scoreLayout=findViewById(R.id.ll_score);
        scoreLayout.setOnClickListener(this);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        paySuccessView = findViewById(R.id.tv_pay_success);
        pointTipView = findViewById(R.id.tv_get_point_tip);
        titleView = findViewById(R.id.tv_top_title);
        t11PayLayout = findViewById(R.id.ll_t11_pay);
        thirdPayLayout = findViewById(R.id.ll_third_pay);
        payTotalLayout = findViewById(R.id.ll_pay_total);
        t11PriceView = findViewById(R.id.t11_pay_price_tv);
        thirdPayPriceView = findViewById(R.id.third_pay_price_tv);
        thirdPayMethodView = findViewById(R.id.third_pay_method_tv);
        t11PayMethodView = findViewById(R.id.t11_pay_method_tv);
        totalPayMethodView = findViewById(R.id.total_pay_method_tv);
        payTotalView = findViewById(R.id.tv_pay_total);
        memberLayout = findViewById(R.id.ll_member);
        memberGrowView = findViewById(R.id.member_grow_tv);
        memberSaveView = findViewById(R.id.member_save_tv);
        orderDetailButton = findViewById(R.id.order_detail);
        orderDetailButton.setOnClickListener(this);
        orderHomeButton = findViewById(R.id.order_home);
        orderHomeButton.setOnClickListener(this);
        tsCodeButton = findViewById(R.id.order_ts_code);
        tsCodeButton.setOnClickListener(this);
        renewView = findViewById(R.id.ll_renew);

        // The pickup-code button replaces the home button only for a TS order that has a child
        // order id. A TS order without one still shows the home button.
        if(isTsOrder && !TextUtils.isEmpty(childOrderId) ){
            tsCodeButton.setVisibility(View.VISIBLE);
            orderHomeButton.setVisibility(View.GONE);
        }else{
            tsCodeButton.setVisibility(View.GONE);
            orderHomeButton.setVisibility(View.VISIBLE);
        }

        // Read once here and captured by the listener as the scroll threshold for the title.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                updateTitleVisibility(statusBarHeight, v, scrollX, scrollY, oldScrollX, oldScrollY));

        Fragment recommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        // The recommendation type is 11 for TS orders and 2 otherwise, the same pair initData
        // sends to the presenter.
        bundle.putInt("type", isTsOrder ? 11: 2);
        bundle.putInt("from", 3);
        bundle.putInt("animPosition", -1);
        recommendFragment.setArguments(bundle);
        // The commit runs at once, so the fragment is attached before initView returns, and it
        // does not throw if the activity's state was already saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_parent, recommendFragment)
                .commitNowAllowingStateLoss();
    }

    private void updateTitleVisibility(int statusBarHeight, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The title text appears only once the content has scrolled past the status bar height.
        // With a 72 px bar, scrollY 73 shows it and scrollY 72 clears it.
        if (scrollY > statusBarHeight) {
            titleView.setText("支付成功");
        } else {
            titleView.setText("");
        }
    }
    @Override
    public void initData() {
        // The third-party row shows only for a positive thirdAmount. payType 1 and 2 pick its
        // method label, and any other value keeps the label from the layout.
        if (thirdAmount > 0) {
            if (payType == 1) {
                thirdPayMethodView.setText("微信支付");
            } else if (payType == 2) {
                thirdPayMethodView.setText("支付宝支付");
            }
            PriceUtil.setPrice(thirdPayPriceView, thirdAmount);
            thirdPayLayout.setVisibility(View.VISIBLE);
        } else {
            thirdPayLayout.setVisibility(View.GONE);
        }
        if (t11Amount > 0) {
            PriceUtil.setPrice(t11PriceView, t11Amount);
            t11PayLayout.setVisibility(View.VISIBLE);
        } else {
            t11PayLayout.setVisibility(View.GONE);
        }
        // When both parts are positive the payment was split. The total row appears and both parts
        // are dimmed so the total stands out. For example, 30 + 20 shows totalAmount exactly as
        // passed, with no summing here. With a single method the total row is hidden and that row
        // uses the darker color.
        if (thirdAmount > 0 && t11Amount > 0) {
            PriceUtil.setPrice(payTotalView, totalAmount);
            payTotalLayout.setVisibility(View.VISIBLE);
            t11PriceView.setTextColor(getColor(R.color.color_696969));
            thirdPayPriceView.setTextColor(getColor(R.color.color_696969));
            payTotalView.setTextColor(getColor(R.color.color_222222));
            t11PayMethodView.setTextColor(getColor(R.color.color_696969));
            thirdPayMethodView.setTextColor(getColor(R.color.color_696969));
            totalPayMethodView.setTextColor(getColor(R.color.color_222222));
        } else {
            payTotalLayout.setVisibility(View.GONE);
            t11PriceView.setTextColor(getColor(R.color.color_222222));
            thirdPayPriceView.setTextColor(getColor(R.color.color_222222));
            t11PayMethodView.setTextColor(getColor(R.color.color_222222));
            thirdPayMethodView.setTextColor(getColor(R.color.color_222222));
        }

        // Starts the post-pay requests. Results come back through this class's View callbacks.
        presenter.onPaySuccess(orderId, isTsOrder ? 11 : 2);
        if(isCrossBorderPurchase){
            orderHomeButton.setText(getString(R.string.return_to_cart_short));
        }else{
            orderHomeButton.setText(getString(R.string.bind_go_home_short_txt));
        }
    }
    @Override
    public void onAfterPayInfoSuccess(HomeDialogBean homeDialog, VipBean vipBean, GrowthBean bean) {
        // The response can arrive after the screen is gone, and then no view is touched.
        if (!ContextUtil.isActivityAlive(context)) {
            return;
        }
        this.homeDialog = homeDialog;
        String luckImg = "";
        // A non-null vipBean marks a member payment. It uses the plus icon and color and a perk
        // row that shows growth when the growth value is positive and savings when the discount is
        // positive. The row is hidden when neither holds.
        if (vipBean != null) {
            Drawable drawableSuccess = context.getResources().getDrawable(R.drawable.ic_plus_success);
            drawableSuccess.setBounds(0, 0, drawableSuccess.getMinimumWidth(), drawableSuccess.getMinimumHeight());
            paySuccessView.setCompoundDrawables(drawableSuccess, null, null, null);
            paySuccessView.setTextColor(getResources().getColor(R.color.color_2d1e42));
            // A null bean and a growth value of 0 or less both count as no growth.
            boolean canGrow = !(null == bean || bean.getGrowthValue() <= 0);
            boolean canSave = vipBean.getTplusDiscount() > 0;
            if (canGrow || canSave) {
                memberLayout.setVisibility(View.VISIBLE);
                if (canGrow) {
                    memberGrowView.setText(context.getString(R.string.text_grow_up_value, bean.getGrowthValue()));
                    memberGrowView.setVisibility(View.VISIBLE);
                }

                if (canSave) {
                    memberSaveView.setText(context.getString(R.string.text_save_price, vipBean.getTplusDiscount() + ""));
                    memberSaveView.setVisibility(View.VISIBLE);
                }
            } else {
                memberLayout.setVisibility(View.GONE);
            }
        } else {
            Drawable drawableSuccess = context.getResources().getDrawable(R.drawable.ic_normal_success);
            drawableSuccess.setBounds(0, 0, drawableSuccess.getMinimumWidth(), drawableSuccess.getMinimumHeight());
            paySuccessView.setCompoundDrawables(drawableSuccess, null, null, null);
            paySuccessView.setTextColor(getResources().getColor(R.color.color_cc2225));
            memberLayout.setVisibility(View.GONE);
        }
        // The lucky red-packet type uses the packet's pop image when the coupon data carries one.
        // Otherwise the dialog's own image is used.
        if (null != this.homeDialog) {
            if (homeDialog.isJumpLuckRedPackageType() && homeDialog.mPublishCouponRes != null && homeDialog.mPublishCouponRes.getLuckyPacketDto() != null) {
                luckImg = homeDialog.mPublishCouponRes.getLuckyPacketDto().getPopImg();
            } else {
                luckImg = homeDialog.getImageUrl();
            }

            // The dialog is built only when the image is non-empty and the activity is still
            // alive.
            if (ContextUtil.isActivityAlive(context) && !TextUtils.isEmpty(luckImg)) {
                PaySuccessRedPacketDialog paySuccessRedPacketDialog = new PaySuccessRedPacketDialog(context, luckImg);
                paySuccessRedPacketDialog.setCallback(this::handleDialogAction
                );
                paySuccessRedPacketDialog.show();
            }
        }
        // This runs after the member branch, so a cross-border order hides the savings line even
        // when canSave has just made it visible.
        if(isCrossBorderPurchase){//跨境购隐藏节省金额
            memberSaveView.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a dialog tap. The lucky-packet type opens sharing and logs one event, falling back
     * to the default share texts if the packet data is missing. Any other type jumps by target
     * code and logs the target type and name. This is reached only from the dialog, which is
     * created only when homeDialog is non-null.
     */
    private void handleDialogAction() {
        if (homeDialog.isJumpLuckRedPackageType()) {
            shareLuckyPacket(homeDialog.mPublishCouponRes != null ? homeDialog.mPublishCouponRes.getLuckyPacketDto() : null);
            PointManager.getInstance().sendClick("app_click_lucky_red_envelope");
        } else {
            DynamicJump.jumpByCode(context, homeDialog.getTargetType(), homeDialog.getTarget(), homeDialog.getLocationId(), homeDialog.getStoreId());
            Map<String, String> params = new HashMap<>();
            params.put("id", "" + homeDialog.getTargetType());
            params.put("value", homeDialog.getName());
            PointManager.getInstance().sendClickEvent("app_click_paysuccess_operation_position", params);
        }
    }

    @Override
    public void onQueryPointSuccess(PaySuccessPointBean paySuccessPointBean) {
        // The point tip shows only for a non-null bean whose point text is non-empty.
        if( paySuccessPointBean==null
                || TextUtils.isEmpty(paySuccessPointBean.point)){
            pointTipView.setVisibility(View.GONE);
        }else{
            pointTipView.setVisibility(View.VISIBLE);
            pointTipView.setText(getString(R.string.text_pay_success_get_point_tip , paySuccessPointBean.point));
        }
    }

    @Override
    public void onMemberRenewSuccess(RenewBean bean) {
        // The banner is hidden when there is no data, when renewal is not offered or when the
        // membership has expired. Otherwise a missing renew object counts as 0 days left.
        if (bean == null || !bean.isShowRenew() || bean.isExpireFlag()) {
            renewView.setVisibility(View.GONE);
        } else {
            int leftDays;
            if (bean.getRenewDto() != null) {
                leftDays = bean.getRenewDto().getLeftDays();
            } else {
                leftDays = 0;
            }
            renewView.setLeftDays(leftDays);
        }
    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    @Override
    public void showLoading(String tip) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String tip) {
        NGLoadingBar.hide();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Each branch navigates first and then finishes this screen before the click is logged.
        if (id == R.id.order_detail) {
            if (isNormalPay) {
                if (!TextUtils.isEmpty(childOrderId)) {
                    Postcard postcard = ARouter.getInstance().build("/order/detail");
                    postcard.withString("orderId", orderId);
                    postcard.withString("childOrderId", childOrderId);
                    postcard.navigation();
                }else{
                    Postcard postcard= ARouter.getInstance().build("/order/list");
                    postcard.withInt("need_login",168);
                    postcard.withInt("curIndex",0);
                    postcard.navigation();
                }
            } else {
                Postcard postcard = ARouter.getInstance().build("/order/detail");
                postcard.withString("orderId", orderId);
                postcard.navigation();
            }
            finish();
            PointManager.getInstance().sendClick("app_click_paysuccess_orderdetail");
        }
        else if(id == R.id.ll_red){
            // Without coupon data the share falls back to the default title, text and image.
            if(homeDialog!=null && homeDialog.mPublishCouponRes!=null){
                shareLuckyPacket(homeDialog.mPublishCouponRes.getLuckyPacketDto());
            }else{
                shareLuckyPacket(null);
            }
            PointManager.getInstance().sendClick("app_click_paysuccess_sharecoupon");
        }else if(id==R.id.order_home){
            // Refreshes the cart info through the routed cart service before going back.
            // Cross-border orders return to home tab 2 and all others to tab 0.
            ICartService service = (ICartService) ARouter.getInstance()
                    .build("/cart/service/addCart")
                    .navigation();
            service.getCartInfo(null);
            if(isCrossBorderPurchase){
                ActivityManager.getInstance().backToHomeTab(2);
            }else{
                ActivityManager.getInstance().backToHomeTab(0);
            }
            PointManager.getInstance().sendClick("app_click_paysuccess_backhome");
        }else if(id == R.id.ll_card){
            ARouter.getInstance().build("/gift/mall").navigation();
            PointManager.getInstance().sendClick("app_click_gift_card_mall");
        }else if(id==R.id.order_ts_code){
            // Opens the pickup code for orderId, then closes this screen.
            Postcard postcard = ARouter.getInstance().build("/takeself/code");
            postcard.withString("orderId", orderId);
            postcard.navigation();
            finish();
        }else if(id==R.id.ll_score){
            UniAppUtil.getInstance().openUniMP(context,"__UNI__APP_ID__", getString(R.string.text_user_point_page_route));
            PointManager.getInstance().sendClick("app_click_integral");
        }else if(id==R.id.iv_back){
            finish();
        }
    }

    /**
     * Builds the link from the red-packet share base followed by orderId and the current user id
     * as path segments. When packet data exists, all three texts are taken from it even if some
     * are null or empty, so the defaults apply only to a null argument.
     */
    private void shareLuckyPacket(RedPacketBean.LuckyPacketDto luckyPacketDto) {
        String url = HybridConfig.RED_PACKET_SHARE_URL + "/" + orderId + "/" + UserManager.getInstance().getUserId();
        String title = "示例生鲜超市";
        String content = "送你一个拼手气红包";
        String imageUrl = "https://img.shop.example:443/9z4n_1669881736837_prod.png";
        if (null != luckyPacketDto) {
            title = luckyPacketDto.getAppTitle();
            content = luckyPacketDto.getAppContent();
            imageUrl = luckyPacketDto.getAppShareImg();
        }
        ShareManager shareManager = ShareManager.getInstance();
        shareManager.attach(this);
        // The share sheet is limited to the WX_FRIEND and WX_CIRCLE platforms before the link is
        // set and shown.
        shareManager.setPlatforms(PlatformEnum.WX_FRIEND,
                PlatformEnum.WX_CIRCLE);
        shareManager.shareLink(title, content, imageUrl, url);
        shareManager.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否会员
        if (UserManager.getInstance().isTplusFlag()) {
            presenter.renewMember();
        }
    }
}
