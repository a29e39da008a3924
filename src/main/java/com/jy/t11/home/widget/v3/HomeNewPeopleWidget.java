/*
 * Shows the new-user block on the home page: a background image, a horizontal row of products, a
 * horizontal row of coupons and a link to the coupon list. onFinishInflate inflates the layout and
 * builds both lists and their adapters. setData fills both adapters and loads the background, so
 * it needs inflation to have finished first. Product and coupon actions send a click event under
 * one shared name, told apart by a type_id from 1 to 4.
 */
package com.jy.t11.home.widget.v3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.ProductPropsDialogBean;
import com.jy.t11.core.bean.sku.SkuType;
import com.jy.t11.core.enums.AddCartType;
import com.jy.t11.core.enums.CouponTypeEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.util.CartUtil;
import com.jy.t11.core.util.DigitFormatUtils;
import com.jy.t11.core.util.PriceUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.widget.RecycleViewDivider;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.core.widget.product.SkuPropsUtil;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.NewPeopleV3Bean;
import com.jy.t11.home.bean.NewPeopleV3CouponBean;
import com.jy.t11.home.bean.NewPeopleV3SkuBean;

import java.util.HashMap;
import java.util.Map;

public class HomeNewPeopleWidget extends ConstraintLayout {
    public Context context;
    public ImageView bgImage;
    public CommonAdapter<NewPeopleV3SkuBean> skuAdapter;
    public CommonAdapter<NewPeopleV3CouponBean> couponAdapter;

    /**
     * Cleared by setData and set on the first attach after it, so one exposure is sent per bind.
     */
    public boolean exposed;

    public HomeNewPeopleWidget(Context context) {
        super(context);
    }

    public HomeNewPeopleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeNewPeopleWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        context = getContext();
        // Inflates with this view as parent, so initViews can find the children.
        LayoutInflater.from(context).inflate(R.layout.layout_home_new_people_view, this);
        super.onFinishInflate();
        initViews();
    }

    public void setData(NewPeopleV3Bean bean) {
        exposed = false;
        skuAdapter.setItems(bean.mSkuResList);
        couponAdapter.setItems(bean.mCouponResList);
        GlideUtils.loadImage(bean.imgUrl, bgImage);
    }

    public final void initViews() {
        bgImage = findViewById(R.id.iv_bg);
        // The coupon-list link navigates with a need_login extra, then sends type_id 4 with the
        // user id as both id and content_id.
        findViewById(R.id.tv_coupon).setOnClickListener(v -> {
            Postcard postcard = ARouter.getInstance().build("/my/couponList");
            postcard.withInt("need_login", 168);
            postcard.navigation();
            Map<String, String> map = new HashMap<>();
            map.put("id", UserManager.getInstance().getUserId());
            map.put("type_id", "4");
            map.put("content_id", UserManager.getInstance().getUserId());
            PointManager.getInstance().sendClickEvent("app_click_home_new_channel_2", map);
        });


        RecyclerView skuRecyclerView = findViewById(R.id.rv_sku);
        skuRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // Converted to pixels once and captured by the decoration below.
        final int spacing = (int) getResources().getDimension(R.dimen.dp_8);
        skuRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets spacing on its left, and only the last one also gets it on its
                // right, so both ends of the row have a margin; with 3 items, position 2 gets
                // both. A view not yet laid out reports position -1 and fails the check.
                outRect.left = spacing;
                int position = parent.getChildLayoutPosition(view);
                if (parent.getAdapter() != null
                        && position >= 0
                        && position == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = spacing;
                }
            }
        });

        skuAdapter = new CommonAdapter<NewPeopleV3SkuBean>(context, R.layout.item_home_new_people_sku_view) {
            @Override
            public void bindData(ViewHolder holder, final NewPeopleV3SkuBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getSkuName());
                // A positive promotion price shows the regular price as the old price and the
                // promotion price as current; zero or less shows only the regular price. The
                // old-price view is hidden again in the else branch because holders are reused.
                if (bean.getPromtPrice() > 0) {
                    holder.setVisible(R.id.tv_old_price, true);
                    holder.setText(R.id.tv_old_price, "¥" + DigitFormatUtils.formatPrice(bean.getPrice()));
                    TextView tvPrice = holder.getView(R.id.tv_price);
                    PriceUtil.setPriceText(tvPrice, DigitFormatUtils.formatPrice(bean.getPromtPrice()), 12);
                } else {
                    holder.setVisible(R.id.tv_old_price, false);
                    TextView tvPrice = holder.getView(R.id.tv_price);
                    PriceUtil.setPriceText(tvPrice, DigitFormatUtils.formatPrice(bean.getPrice()), 12);
                }

                holder.setText(R.id.tv_unit, bean.getBuyUnit().getUnit());

                ImageView skuIv = holder.getView(R.id.iv_sku);
                GlideUtils.loadImage(bean.getSkuImgUrl(), skuIv);

                // All three views are set in both branches, so a reused holder keeps none of the
                // previous item's stock state.
                if (bean.isStkStatus()) {
                    holder.setVisible(R.id.iv_add_cart, true);
                    holder.setVisible(R.id.iv_add_cart_disable, false);
                    holder.setVisible(R.id.fl_sale_out, false);
                } else {
                    holder.setVisible(R.id.iv_add_cart, false);
                    holder.setVisible(R.id.iv_add_cart_disable, true);
                    holder.setVisible(R.id.fl_sale_out, true);
                }

                // Set on every bind, replacing the listeners of whatever bean a reused holder
                // showed before.
                holder.setOnClickListener(R.id.iv_add_cart, v -> onAddCartClick(bean, v));
                holder.itemView.setOnClickListener(v -> onItemClick(bean, v));
            }

            private void onAddCartClick(NewPeopleV3SkuBean bean, View view) {
                // Logged-out users are sent to login and nothing is added. For out-of-stock items
                // the check below does nothing and sends no event.
                if (!UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/my/login")
                            .navigation();
                    return;
                }
                if (bean.isStkStatus()) {
                    CommonSkuListBean skuListBean = ProductUtils.toSkuListFromRecommend(bean);
                    // Reserve SKUs take the reserve add path. Others build a props dialog bean and
                    // add through the dialog with the ordinary add type.
                    if (SkuType.isReserveSku(skuListBean.mSkuType)) {
                        CartUtil.addReserveSku(context, null, null, 0, skuListBean.getSkuId(), skuListBean.getStoreId());
                    } else {
                        ProductPropsDialogBean dialogBean = SkuPropsUtil.fromCommonSku(skuListBean);
                        CartUtil.addCartWithDialog(context, null, null, -1, dialogBean, AddCartType.fromCode(AddCartType.ORDINARY.getCode()), skuListBean.getStoreId());
                    }
                    // Sent only after an add attempt, with type_id 2 and the SKU id as content_id.
                    Map<String, String> map = new HashMap<>();
                    map.put("id", UserManager.getInstance().getUserId());
                    map.put("type_id", "2");
                    map.put("content_id", "" + bean.getSkuId());
                    PointManager.getInstance().sendClickEvent("app_click_home_new_channel_2", map);
                }
            }

            private void onItemClick(NewPeopleV3SkuBean bean, View view) {
                // Opens product detail with the bean's store and SKU id, then sends type_id 1 with
                // the SKU id; unlike adding to cart, it needs no login.
                Postcard postcard = ARouter.getInstance().build("/home/productInfo");
                postcard.withString("storeId", bean.storeId);
                postcard.withLong("skuId", bean.getSkuId());
                postcard.navigation(context);
                Map<String, String> map = new HashMap<>();
                map.put("id", UserManager.getInstance().getUserId());
                map.put("type_id", "1");
                map.put("content_id", "" + bean.getSkuId());
                PointManager.getInstance().sendClickEvent("app_click_home_new_channel_2", map);
            }
        };
        skuRecyclerView.setAdapter(skuAdapter);

        RecyclerView couponRecyclerView = findViewById(R.id.rv_coupon);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Coupon spacing comes from a dp_6 divider instead of a custom decoration.
        couponRecyclerView.addItemDecoration(RecycleViewDivider.create(context, LinearLayout.HORIZONTAL, (int) getResources().getDimension(R.dimen.dp_6), false));

        couponAdapter = new CommonAdapter<NewPeopleV3CouponBean>(context, R.layout.item_home_new_people_coupon_view) {
            @Override
            public void bindData(ViewHolder holder, final NewPeopleV3CouponBean bean, int position) {
                // Cleared so that a reused holder does not keep the previous coupon's listener.
                holder.itemView.setOnClickListener(null);
                // There are three layouts. Gift coupons show the gift image and remark, freight
                // coupons with reduce type 1 show the no-price view and a usage-site text, and all
                // others show the amount and a minimum-spend tip. Each branch sets all four
                // toggled views, so reused holders are reset.
                if (bean.getType() == CouponTypeEnum.GIFT_COUPON.getValue()) {
                    holder.setVisible(R.id.iv_start_tip, true);
                    holder.setVisible(R.id.tv_start, false);
                    holder.setVisible(R.id.tv_price, false);
                    holder.setVisible(R.id.tv_no_price, false);
                    GlideUtils.loadImage(bean.getGiftImgUrl(), (ImageView) holder.getView(R.id.iv_start_tip));
                    holder.setText(R.id.tv_top, bean.getName());
                    holder.setText(R.id.tv_desc, bean.getRemark());
                } else if (bean.getType() == CouponTypeEnum.FREIGHT_COUPON.getValue() && bean.getFreightReduceType() == 1) {
                    holder.setVisible(R.id.iv_start_tip, false);
                    holder.setVisible(R.id.tv_start, false);
                    holder.setVisible(R.id.tv_price, false);
                    holder.setVisible(R.id.tv_no_price, true);
                    holder.setText(R.id.tv_top, bean.getName());
                    // Sites 1, 2 and 3 map to the online-only, in-store-only and usable-everywhere
                    // texts; any other value blanks the description.
                    if (bean.getSites() == 1) {
                        holder.setTextRes(R.id.tv_desc, R.string.coupon_use_only_online);
                    } else if (bean.getSites() == 2) {
                        holder.setTextRes(R.id.tv_desc, R.string.coupon_use_only_instore);
                    } else if (bean.getSites() == 3) {
                        holder.setTextRes(R.id.tv_desc, R.string.coupon_use_all);
                    } else {
                        holder.setText(R.id.tv_desc, "");
                    }
                } else {
                    holder.setVisible(R.id.iv_start_tip, false);
                    holder.setVisible(R.id.tv_start, true);
                    holder.setVisible(R.id.tv_price, true);
                    holder.setVisible(R.id.tv_no_price, false);
                    holder.setText(R.id.tv_price, DigitFormatUtils.formatAmount(bean.getValue()));
                    holder.setText(R.id.tv_top, bean.getName());
                    holder.setText(R.id.tv_desc, context.getString(R.string.text_home_new_people_coupon_tip, String.valueOf(bean.getStartFee())));

                    // Only this third layout gets a click listener; gift and freight coupons stay
                    // unclickable after the reset at the top of bindData.
                    holder.itemView.setOnClickListener(v -> onCouponClick(bean, v));
                }
            }

            private void onCouponClick(NewPeopleV3CouponBean bean, View view) {
                // Logged-out users are sent to login, and no event is sent.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Postcard postcard = ARouter.getInstance().build("/my/login");
                    postcard.navigation();
                    return;
                }
                // Coupons with sites 2 only show a toast saying they are for in-store use, and
                // send no event.
                if (bean.getSites() == 2) {
                    ToastUtils.showTopToast(context, "仅限到店消费可用");
                    return;
                }

                // Coupons usable on all goods open the category product page; others open the
                // coupon's product list with its id and name as title.
                if (bean.isCanAllUse()) {
                    ARouter.getInstance().build("/home/categoryProduct").navigation();
                } else {
                    Postcard postcard = ARouter.getInstance().build("/my/couponSku");
                    postcard.withLong("couponId", bean.getId());
                    postcard.withString("title", bean.getName());
                    postcard.navigation();
                }
                // Sent after navigation with type_id 3 and the coupon id as content_id.
                Map<String, String> map = new HashMap<>();
                map.put("id", UserManager.getInstance().getUserId());
                map.put("type_id", "3");
                map.put("content_id", "" + bean.getId());
                PointManager.getInstance().sendClickEvent("app_click_home_new_channel_2", map);
            }
        };
        couponRecyclerView.setAdapter(couponAdapter);


    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (exposed) {
            return;
        }
        exposed = true;
        // Unlike the click events, this exposure event carries no parameters.
        PointManager.getInstance().sendExpose("app_exposure_home_new_channel_2");
    }
}
