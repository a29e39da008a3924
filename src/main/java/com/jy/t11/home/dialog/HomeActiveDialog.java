/*
 * Shows a home-page popup in one of four modes chosen by the bean's type: a new-user coupon list
 * (type 0), a coupon list (type 1), a single clickable image (type 2), or a hand-out coupon list
 * whose coupons the user claims through a network request. initViews wires every view and one
 * coupon adapter once, and showHomeDialog must then be called with a bean, because the click
 * handlers and the adapter all read the dialogBean field it stores. typeId records the chosen mode
 * for the analytics events sent through PointManager. couponReceived changes after a successful
 * claim, and the adapter reads it to decide whether each item's action button is shown.
 */
package com.jy.t11.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.DecodeFormat;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.dailog.BaseDialog;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.RequestFactory;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.MaxHeightRecyclerView;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.Map;

public class HomeActiveDialog extends BaseDialog {

    public ImageView dismissButton;
    public ImageView confirmImage;
    public ImageView contentImage;
    public LinearLayout activeLayout;
    public LinearLayout newPeopleLayout;
    public FrameLayout newPeopleBackground;
    public RecyclerView newPeopleRecyclerView;
    public MaxHeightRecyclerView couponRecyclerView;
    public FrameLayout couponLayout;

    /**
     * Assigned only by showHomeDialog; the click handlers and the adapter dereference it, so they
     * behave correctly only after that call.
     */
    public HomeDialogBean dialogBean;
    public HomeCouponAdapter couponAdapter;
    /**
     * Becomes "3", "4", "6" or "7" in showHomeDialog, one value per mode; it is sent as type_id on
     * the new-user confirm click and decides which content ids the exposure event lists.
     */
    public String typeId = "";
    /**
     * Set to true only in receiveCoupon's success callback and never reset here, so calling
     * showHomeDialog again on the same instance keeps the claimed state.
     */
    public boolean couponReceived = false; // 优惠券是否领取

    public HomeActiveDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_active;
    }

    @Override
    public void initViews() {
        dismissButton = findViewById(R.id.iv_top_right_dismiss_btn);
        dismissButton.setOnClickListener(this::onDismissClick);

        confirmImage = findViewById(R.id.coupon_confirm);
        confirmImage.setOnClickListener(this::onConfirmCouponClick);

        activeLayout = findViewById(R.id.active_lay);
        newPeopleLayout = findViewById(R.id.new_people_lay);
        couponLayout = findViewById(R.id.coupon_lay);
        ImageView newPeopleImage = findViewById(R.id.new_people_img);

        newPeopleBackground = findViewById(R.id.new_people_bg);
        contentImage = findViewById(R.id.img);
        findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        contentImage.setOnClickListener(this::onImageClick);

        findViewById(R.id.new_people_confirm).setOnClickListener(this::onNewPeopleConfirmClick);
        findViewById(R.id.coupon_lay).setOnClickListener(this::onCouponLayoutClick);

        newPeopleRecyclerView = findViewById(R.id.new_people_rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        newPeopleRecyclerView.setLayoutManager(layoutManager);

        // Layout sizes below are given in units of a 750-wide design and scaled to the real screen
        // width; on a 1080-pixel screen scale is 1.44, so the height 584 becomes 840 px and the
        // top margin 168 becomes 241 px. The cast requires the context to be an Activity.
        float scale = AndroidUtils.getDisplayMetrics((Activity) context).widthPixels / 750f;
        FrameLayout.LayoutParams backgroundLayoutParams = (FrameLayout.LayoutParams) newPeopleBackground.getLayoutParams();
        backgroundLayoutParams.height = (int) (584f * scale);
        backgroundLayoutParams.topMargin = (int) (168f * scale);
        newPeopleBackground.setLayoutParams(backgroundLayoutParams);

        ViewGroup.LayoutParams layoutParams = newPeopleRecyclerView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // With scale 1.44 the list is 720 px wide, with 290 px top padding and 74 px bottom
        // padding, which places the items inside the scaled background.
        layoutParams.width = (int) (500 * scale);
        newPeopleRecyclerView.setLayoutParams(layoutParams);
        newPeopleRecyclerView.setPadding(0, (int) (202 * scale), 0, (int) (52 * scale));

        couponRecyclerView = findViewById(R.id.coupon_rv);
        final LinearLayoutManager couponLayoutManager = new LinearLayoutManager(context);
        couponRecyclerView.setLayoutManager(couponLayoutManager);

        couponAdapter = new HomeCouponAdapter(context, R.layout.home_coupon_item_layout);
        // Both lists share one adapter; only one of their layouts is visible in any mode, and a
        // single notifyDataSetChanged refreshes whichever is showing.
        newPeopleRecyclerView.setAdapter(couponAdapter);
        couponRecyclerView.setAdapter(couponAdapter);

        // Adds a 6 dp gap above every item, including the first.
        newPeopleRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = ScreenUtils.dp2px(HomeActiveDialog.this.context, 6);
            }
        });

        couponRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = ScreenUtils.dp2px(HomeActiveDialog.this.context, 6);
            }
        });
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * A logged-out user is sent to the login page and the dialog stays open. In hand-coupon mode
     * before a claim the tap starts the claim request and keeps the dialog open so the footer can
     * change; in every other case it closes the dialog.
     */
    private void onConfirmCouponClick(View v) {
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
        } else {
            if (dialogBean.isHandCouponType() && !couponReceived) {
                receiveCoupon(dialogBean.mBizId);
            } else {
                dismiss();
            }
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * type_id is always "4" here, whatever the mode. content_id joins the coupon ids with a comma
     * after each one, so ids 11 and 12 give "11,12,", and a null bean or list gives an empty
     * string.
     */
    private void onCouponLayoutClick(View v) {
        Map<String, String> map = new HashMap<>();
        map.put("type_id", "4");
        StringBuilder builder = new StringBuilder();
        if (dialogBean != null && dialogBean.getCouponList() != null) {
            for (HomeDialogBean.HomeCouponBean coupon : dialogBean.getCouponList()) {
                builder.append(coupon.getId());
                builder.append(',');
            }

        }
        map.put("content_id", builder.toString());
        PointManager.getInstance().sendClickEvent("app_click_home_popup_1", map);
        dismiss();
    }

    /**
     * Logs the click with the current mode's typeId, sends a logged-out user to login, and closes
     * the dialog whether or not the user is logged in.
     */
    private void onNewPeopleConfirmClick(View v) {
        Map<String, String> map = new HashMap<>();
        map.put("type_id", typeId);
        StringBuilder builder = new StringBuilder();
        if (dialogBean != null && dialogBean.getCouponList() != null) {
            for (HomeDialogBean.HomeCouponBean coupon : dialogBean.getCouponList()) {
                builder.append(coupon.getId());
                builder.append(',');
            }
        }
        map.put("content_id", builder.toString());
        PointManager.getInstance().sendClickEvent("app_click_home_popup_1", map);
        if (!UserManager.getInstance().isLoggedIn()) {
            ARouter.getInstance().build("/my/login").navigation();
        }
        dismiss();
    }

    /**
     * Logs the bean's id, opens the bean's target through DynamicJump using its target type,
     * location and store, then closes.
     */
    private void onImageClick(View v) {
        Map<String, String> map = new HashMap<>();
        map.put("content_id", dialogBean.getId() + "");
        PointManager.getInstance().sendClickEvent("app_click_home_popup_1", map);
        DynamicJump.jumpByCode(context, dialogBean.getTargetType(), dialogBean.getTarget(), dialogBean.getLocationId(), dialogBean.getStoreId());
        dismiss();
    }

    /**
     * Posts the bizId together with the bean's type. On success it marks the coupons as received,
     * swaps the footer image and refreshes the list so each item's action button appears. On
     * failure it only shows a toast; couponReceived stays false, so the next confirm tap tries the
     * claim again.
     */
    public final void receiveCoupon(String bizId) {
        final Map<String, Object> params = new HashMap<>(2);
        params.put("bizId", bizId);
        params.put("type", dialogBean.getType());
        RequestFactory.getRequestManager(this).post("market-rpc/IHomePageRpcService/getPopCoupon", params, new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> response) {
                ToastUtils.showTopToast(context, context.getResources().getString(R.string.text_hand_coupon_success_tip));
                couponReceived = true;

                if (confirmImage != null) {
                    confirmImage.setImageResource(R.drawable.icon_home_dialog_hand_coupon_success_footer);
                }

                if (couponAdapter != null) {
                    couponAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(ApiBean response) {
                ToastUtils.showTopToast(context, context.getResources().getString(R.string.text_hand_coupon_fail_tip));
            }
        });
    }

    public void showHomeDialog(HomeDialogBean dialogBean) {
        // The window takes the full screen width and wraps its height; dimAmount 0.2 keeps the
        // page behind it lightly visible.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The coupon and image modes are centred; any other type is pinned to the top of the
        // screen.
        if (dialogBean.getType() == 2 || dialogBean.getType() == 0 || dialogBean.isHandCouponType() || dialogBean.isCouponType()) {
            layoutParams.gravity = Gravity.CENTER;
        } else {
            layoutParams.gravity = Gravity.TOP;
        }
        layoutParams.dimAmount = 0.2f;
        window.setAttributes(layoutParams);

        this.dialogBean = dialogBean;
        final StringBuilder sbContentId = new StringBuilder();
        // New-user mode shows only the new-user layout, with the coupon list in the new-user
        // RecyclerView.
        if (dialogBean.getType() == 0) {
            couponAdapter.setEnableAnimation(true);
            couponAdapter.setItems(dialogBean.getCouponList());
            activeLayout.setVisibility(View.GONE);
            newPeopleLayout.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);
            show();
            typeId = "3";
        } else if (dialogBean.getType() == 1) {
            // Plain coupon mode uses the coupon footer image and hides the top-right dismiss
            // button.
            confirmImage.setImageResource(R.drawable.icon_home_dialog_coupon_footer);
            couponAdapter.setEnableAnimation(false);
            couponAdapter.setItems(dialogBean.getCouponList());
            activeLayout.setVisibility(View.GONE);
            newPeopleLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
            dismissButton.setVisibility(View.GONE);
            show();
            typeId = "4";
        } else if (dialogBean.getType() == 2) {
            GlideUtils.loadCircleImageWithFormat(dialogBean.getImageUrl(), contentImage, false, DecodeFormat.PREFER_ARGB_8888);
            show();
            activeLayout.setVisibility(View.VISIBLE);
            newPeopleLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            typeId = "6";
        } else if (dialogBean.isHandCouponType()) {
            FrameLayout.LayoutParams lpCouponLayout = (FrameLayout.LayoutParams) couponLayout.getLayoutParams();
            lpCouponLayout.topMargin = ScreenUtils.dp2px(context, 10);
            couponLayout.setLayoutParams(lpCouponLayout);

            confirmImage.setImageResource(R.drawable.icon_home_dialog_hand_coupon_footer);
            couponAdapter.setEnableAnimation(false);
            couponAdapter.setItems(dialogBean.getCouponList());
            activeLayout.setVisibility(View.GONE);
            newPeopleLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
            dismissButton.setVisibility(View.VISIBLE);
            show();
            typeId = "7";
        }

        final Map<String, String> exposureEventParams = new HashMap<>();
        // For the coupon modes content_id is each coupon id followed by "_", so 11 and 12 give
        // "11_12_"; this loop needs a non-null coupon list. The image mode reports the bean's
        // target, and any other typeId leaves content_id empty.
        if (typeId.equals("3") || typeId.equals("4") || typeId.equals("7")) {
            for (HomeDialogBean.HomeCouponBean coupon : dialogBean.getCouponList()) {
                sbContentId.append(coupon.getId()).append("_");
            }
        } else if (typeId.equals("6")){
            sbContentId.append(dialogBean.getTarget());
        }
        exposureEventParams.put("content_id", sbContentId.toString());
        PointManager.getInstance().sendExposeEvent("app_exposure_home_popup_1", exposureEventParams);
    }

    /**
     * Inner class so that binding and clicks can read the outer dialog's dialogBean and
     * couponReceived.
     */
    public class HomeCouponAdapter extends CommonAdapter<HomeDialogBean.HomeCouponBean> {

        public HomeCouponAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(ViewHolder holder, HomeDialogBean.HomeCouponBean homeCouponEntity, int position) {
            // In hand-coupon mode the action button appears only after a successful claim; in the
            // other modes it is always shown.
            if (dialogBean.isHandCouponType()) {
                holder.setVisible(R.id.c_doit, couponReceived);
            } else {
                holder.setVisible(R.id.c_doit, true);
            }
            holder.setOnClickListener(R.id.c_doit, view -> onCouponItemClick(homeCouponEntity, view));
            holder.setText(R.id.c_type, homeCouponEntity.getName());
            // Sites 1, 2 and 3 select the online-only, in-store-only and use-anywhere labels; any
            // other value leaves the channel text as it is.
            if (homeCouponEntity.getSites() == 1) {
                holder.setTextRes(R.id.c_channel, R.string.coupon_use_only_online);
            } else if (homeCouponEntity.getSites() == 2) {
                holder.setTextRes(R.id.c_channel, R.string.coupon_use_only_instore);
            } else if (homeCouponEntity.getSites() == 3) {
                holder.setTextRes(R.id.c_channel, R.string.coupon_use_all);
            }

            // A gift coupon shows its image and hides both price views; a freight coupon with
            // reduce type 1 shows the no-price view; everything else shows the amount formatted by
            // trimTrailingZeros.
            if (homeCouponEntity.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) {
                holder.setVisible(R.id.c_img, true);
                holder.setVisible(R.id.c_price, false);
                holder.setVisible(R.id.c_no_price, false);
                GlideUtils.loadImage(homeCouponEntity.getGiftImgUrl(), (ImageView) holder.getView(R.id.c_img));
            } else if (homeCouponEntity.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue() && homeCouponEntity.getFreightReduceType() == 1) {
                holder.setVisible(R.id.c_img, false);
                holder.setVisible(R.id.c_price, false);
                holder.setVisible(R.id.c_no_price, true);
            } else {
                String fee = DigitFormatUtils.trimTrailingZeros(homeCouponEntity.getValue());
                holder.setText(R.id.c_amount, fee);
                holder.setVisible(R.id.c_amount, true);
                holder.setVisible(R.id.c_img, false);
                holder.setVisible(R.id.c_price, true);
                holder.setVisible(R.id.c_no_price, false);
            }
        }

        /**
         * In hand-coupon mode a tap only navigates, with no logging and no dismiss. In the other
         * modes it logs the click, closes the dialog, and then sends the user to login, shows a
         * toast or navigates.
         */
        private void onCouponItemClick(HomeDialogBean.HomeCouponBean bean, View view) {
            if (dialogBean.isHandCouponType()) {
                HomeDialogBean.AppCouponTarget target = bean.mAppCouponTarget;
                // A coupon without a target is used like target type 0.
                int targetType = target == null ? 0 : target.targetType;
                // Type 0 routes by the coupon itself: in-store-only coupons show a toast, coupons
                // usable on everything open the category product list, and the rest open the
                // coupon's SKU page with its id and name.
                if (targetType == 0) {
                    if (bean.getSites() == 2) {
                        ToastUtils.showTopToast(context, "仅限到店消费可用");
                    } else if (bean.isCanAllUse()) {
                        ARouter.getInstance().build("/home/categoryProduct").navigation();
                    } else {
                        Postcard postcard = ARouter.getInstance().build("/my/couponSku");
                        postcard.withLong("couponId", bean.getId());
                        postcard.withString("title", bean.getName());
                        postcard.navigation();
                    }
                } else {
                    if (target != null) {
                        DynamicJump.jumpByCode(context, targetType, target.targetIds, null, null);
                    }
                }
            } else {
                Map<String, String> map = new HashMap<>();
                // Type 0 is reported as "3"; every other non-hand-coupon type is reported as "4".
                map.put("type_id", dialogBean.getType() == 0 ? "3" : "4");
                map.put("content_id", String.valueOf(bean.getId()));
                PointManager.getInstance().sendClickEvent("app_click_home_popup_1", map);
                dismiss();
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login").navigation();
                } else if (bean.getSites() == 2) {
                    ToastUtils.showTopToast(context, "仅限到店消费可用");
                } else if (bean.isCanAllUse()) {
                    ARouter.getInstance().build("/home/categoryProduct").navigation();
                } else {
                    Postcard postcard = ARouter.getInstance().build("/my/couponSku");
                    postcard.withLong("couponId", bean.getId());
                    postcard.withString("title", bean.getName());
                    postcard.navigation();
                }
            }
        }

        public void setEnableAnimation(boolean isOpen) {
        }
    }
}
