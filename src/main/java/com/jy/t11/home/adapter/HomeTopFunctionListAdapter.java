/*
 * Binds each home-page top-section item to a layout chosen by its numeric type code and hands the
 * item's data to the matching widget, image or category strip. The type-3 strip fills up to three
 * feature slots and runs an entrance animation at most once per stored calendar day. It keeps the
 * last run date in SPManager under key_home_jingang_anim_date. While the dialog manager reports a
 * dialog showing, the strip stays hidden and its position is saved in animPosition, so
 * refreshAnimatingItem can rebind it later and play the animation with shorter delays. Click
 * handlers navigate through DynamicJump and send PointManager click events.
 */
package com.jy.t11.home.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.DiffItemCommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.NoticeInfoV3Bean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.model.BaseListModel;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.DateUtils;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.HomeCapsuleBigSaleBean;
import com.jy.t11.home.bean.HomeCapsuleEntranceBean;
import com.jy.t11.home.bean.HomeFeatureBean;
import com.jy.t11.home.bean.JinGangV3ParentBean;
import com.jy.t11.home.bean.NewPeopleV3Bean;
import com.jy.t11.home.manager.HomeDialogManager;
import com.jy.t11.home.widget.CategoryScrollView;
import com.jy.t11.home.widget.v3.HomeCapsuleBigSaleWidget;
import com.jy.t11.home.widget.v3.HomeHotMatchWidget;
import com.jy.t11.home.widget.v3.HomeNewPeopleWidget;
import com.jy.t11.home.widget.v3.HomeNoticeV3Widget;
import com.jy.t11.home.widget.v3.HomeRightsMatchWidget;
import com.jy.t11.home.widget.v3.HomeTopBannerWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTopFunctionListAdapter<T extends BaseListModel> extends DiffItemCommonAdapter<T> {

    /**
     * Parallel arrays indexed by feature slot 0 to 2, so containerIds[i], iconIds[i], markIds[i]
     * and textIds[i] all belong to the same slot.
     */
    public final int[] containerIds = new int[]{R.id.cl_scan, R.id.cl_viper, R.id.cl_order};
    public final int[] iconIds = new int[]{R.id.iv_scan, R.id.iv_viper, R.id.iv_order};
    public final int[] markIds = new int[]{R.id.iv_mark_scan, R.id.iv_mark_viper, R.id.iv_mark_order};
    public final int[] textIds = new int[]{R.id.tv_scan, R.id.tv_viper, R.id.tv_order};
    /**
     * -1 means no deferred animation; otherwise it is the adapter position of the type-3 item
     * waiting for a dialog to close, and the animation methods also read it to pick shorter start
     * delays.
     */
    public int animPosition = -1;
    /**
     * Only read when today's animation has not run yet, so setDialogManager must be called before
     * such a type-3 item is bound.
     */
    public HomeDialogManager dialogManager;

    public HomeTopFunctionListAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemLayoutId(int viewType) {
        // Any type code not listed below falls back to this layout.
        int layoutId = R.layout.layout_temp_view;
        switch (viewType) {
            case 3:
                layoutId = R.layout.item_home_top_cate_scroll_collect_view;
                break;
            case 10:
                layoutId = R.layout.widget_home_new_people_view;
                break;
            case 14:
                layoutId = R.layout.item_home_hot_match_view;
                break;
            case 17:
                layoutId = R.layout.item_home_top_banner_view;
                break;
            case 16:
                layoutId = R.layout.widget_home_notice_view;
                break;
            case 15:
                layoutId = R.layout.layout_home_rights_match_view;
                break;
            case 12:
                layoutId = R.layout.layout_home_capsule_big_sale_view;
                break;
            case 13:
                layoutId = R.layout.item_home_capsule_normal_view;
                break;
        }
        return layoutId;
    }

    @Override
    public int getViewType(int postion) {
        // The item's own type field is the view type, so the same codes drive getItemLayoutId and
        // bindItem.
        return items.get(postion).type;
    }

    @Override
    public void bindItem(ViewHolder holder, T item, int position) {
        switch (item.type) {
            case 3:
                LinearLayout llTopFunArea = holder.getView(R.id.ll_top_fun_area);
                CategoryScrollView cateScrollView = holder.getView(R.id.cateScrollView);
                JinGangV3ParentBean data = (JinGangV3ParentBean) item.data;
                cateScrollView.setData(data.homeFunctionBeans);
                ArrayList<HomeFeatureBean> homeFeatureBeans = data.homeFeatureBeans;
                if (CollectionUtils.isNotEmpty(homeFeatureBeans)) {
                    llTopFunArea.setVisibility(View.VISIBLE);
                    // Hide all three slots first so a recycled view bound to fewer features does
                    // not keep stale slots from an earlier bind.
                    for (int i = 0; i < 3; i++) {
                        holder.setVisible(containerIds[i], false);
                        holder.itemView.setOnClickListener(null);
                    }
                    for (HomeFeatureBean homeFeatureBean : homeFeatureBeans) {
                        int index = homeFeatureBeans.indexOf(homeFeatureBean);
                        // Only the first three features get a slot; with five features, slots 0 to
                        // 2 are filled and the loop stops at index 3.
                        if (index > 2) {
                            break;
                        }
                        holder.setVisible(containerIds[index], true);
                        GlideUtils.loadImage(homeFeatureBean.imgUrl, holder.getView(iconIds[index]));
                        ImageView markIv = holder.getView(markIds[index]);
                        String badge = homeFeatureBean.mark;
                        // No badge means the mark is hidden and any animation left on this
                        // recycled view is stopped.
                        if (TextUtils.isEmpty(badge)) {
                            holder.setVisible(markIds[index], false);
                            markIv.clearAnimation();
                        } else {
                            holder.setVisible(markIds[index], true);
                            GlideUtils.loadCircleImageWithPlaceholder(badge, markIv, false, R.drawable.empty_drawable);
                        }
                        holder.setText(textIds[index], homeFeatureBean.name);
                        holder.getView(containerIds[index]).setOnClickListener(v -> onFeatureClick(homeFeatureBean, v));
                    }

                    // Today's date as yyyy-MM-dd is compared with the last stored run date, so the
                    // animation plays at most once per stored day.
                    String curtDay = DateUtils.formatWithPattern("yyyy-MM-dd", Calendar.getInstance().getTime());
                    if (!TextUtils.equals(SPManager.getInstance().getString("key_home_jingang_anim_date"), curtDay)) {
                        // A dialog is on screen, so the animation is deferred: the position is
                        // saved, the placeholder is shown and the function area stays hidden until
                        // refreshAnimatingItem rebinds it.
                        if (dialogManager.isShowing()) {
                            animPosition = position;
                            holder.setVisible(R.id.v_top_temp, true);
                            llTopFunArea.setVisibility(View.GONE);
                        } else {
                            // Runs before animPosition is reset, so a rebind of a deferred item
                            // still sees its old position and gets the short delays; the call also
                            // stores today's date.
                            playJingangAnimation(holder, curtDay);
                            animPosition = -1;
                            holder.setVisible(R.id.v_top_temp, false);
                        }
                    } else {
                        // Already animated today, so the area is shown without animation.
                        animPosition = -1;
                        holder.setVisible(R.id.v_top_temp, false);
                    }
                } else {
                    // With no features, the function area is hidden and only the placeholder view
                    // shows.
                    animPosition = -1;
                    holder.setVisible(R.id.v_top_temp, true);
                    llTopFunArea.setVisibility(View.GONE);
                }
                break;
            case 17:
                // The cast requires the root view of item_home_top_banner_view to be a
                // HomeTopBannerWidget, and the following cases depend on their layouts in the same
                // way.
                HomeTopBannerWidget homeTopBannerWidget = (HomeTopBannerWidget) holder.itemView;
                homeTopBannerWidget.setBanners((List) item.data);
                break;
            case 14:
                HomeHotMatchWidget hotMatchWidget = (HomeHotMatchWidget) holder.itemView;
                hotMatchWidget.setData((List) item.data);
                break;
            case 10:
                HomeNewPeopleWidget newPeopleWidget = (HomeNewPeopleWidget) holder.itemView;
                NewPeopleV3Bean newPeopleBean = (NewPeopleV3Bean) item.data;
                newPeopleWidget.setData(newPeopleBean);
                newPeopleWidget.setOnClickListener(v -> onNewPeopleClick(newPeopleBean, v));
                break;
            case 16:
                HomeNoticeV3Widget homeNoticeV3Widget = (HomeNoticeV3Widget) holder.itemView;
                homeNoticeV3Widget.bindNotice((NoticeInfoV3Bean) item.data);
                break;
            case 15:
                HomeRightsMatchWidget homeRightsMatchWidget = (HomeRightsMatchWidget) holder.itemView;
                homeRightsMatchWidget.bindRights((List) item.data);
                break;
            case 12:
                HomeCapsuleBigSaleWidget bigSaleWidget = (HomeCapsuleBigSaleWidget) holder.itemView;
                HomeCapsuleBigSaleBean bigSaleBean = (HomeCapsuleBigSaleBean) item.data;
                bigSaleWidget.setData(bigSaleBean);
                break;
            case 13:
                ImageView capsuleEntrance = (ImageView) holder.itemView;
                HomeCapsuleEntranceBean capsuleEntranceBean = (HomeCapsuleEntranceBean) item.data;
                // The 6 dp corner radius is converted to pixels for the current screen density.
                GlideUtils.loadImageWithRadius(capsuleEntranceBean.pageImgUrl, capsuleEntrance,
                        ScreenUtils.dp2px(context, 6f));
                holder.itemView.setOnClickListener(v -> onCapsuleClick(capsuleEntranceBean, v));
                // The exposure event is sent each time this item is bound, not once per data load.
                Map<String, String> map = new HashMap<>();
                map.put("id", capsuleEntranceBean.id);
                map.put("value", capsuleEntranceBean.desc);
                map.put("type_id", String.valueOf(capsuleEntranceBean.targetType));
                PointManager.getInstance().sendExposeEvent("app_exposure_home_rule_banner_position_2", map);
                break;
        }
    }

    /**
     * Rebinds the deferred type-3 item so bindItem checks the dialog and the stored date again; it
     * does nothing while no item is waiting.
     */
    public void refreshAnimatingItem() {
        if (animPosition != -1) {
            notifyItemChanged(animPosition);
        }
    }

    // 首页功能聚合点击事件
    private void onFeatureClick(HomeFeatureBean homeFeatureBean, View view) {
        // Casts context to Activity, so feature clicks need the adapter to be built with an
        // Activity context; the feature's type is also reported as type_id.
        DynamicJump.jumpByType((Activity) context, homeFeatureBean.type,
                homeFeatureBean.targetId, StoreOptionManager.getInstance().getSelectedLocationId());
        Map<String, String> map = new HashMap<>();
        map.put("type_id", homeFeatureBean.type + "");
        PointManager.getInstance().sendClickEvent("app_click_home_palette_2", map);
    }

    // 首页胶囊点击事件
    private void onCapsuleClick(HomeCapsuleEntranceBean capsuleEntranceBean, View view) {
        // Passes no location id; the jump uses the capsule's own storeId.
        DynamicJump.jumpByCode(context, capsuleEntranceBean.targetType, capsuleEntranceBean.targetIds,
                null, capsuleEntranceBean.storeId);
        Map<String, String> map = new HashMap<>();
        map.put("id", capsuleEntranceBean.id);
        map.put("value", capsuleEntranceBean.desc);
        map.put("type_id", String.valueOf(capsuleEntranceBean.targetType));
        PointManager.getInstance().sendClickEvent("app_click_home_rule_banner_position_2", map);
    }

    private void onNewPeopleClick(NewPeopleV3Bean newPeopleBean, View v) {
        // Location and store ids are turned into strings, type_id is fixed at "5" and targetIds is
        // reported as content_id.
        DynamicJump.jumpByCode(context, newPeopleBean.targetType,
                newPeopleBean.targetIds, String.valueOf(newPeopleBean.locationId),
                String.valueOf(newPeopleBean.storeId));
        Map<String, String> map = new HashMap<>();
        map.put("id", UserManager.getInstance().getUserId());
        map.put("type_id", "5");
        map.put("content_id", "" + newPeopleBean.targetIds);
        PointManager.getInstance().sendClickEvent("app_click_home_new_channel_2", map);
    }

    /**
     * Every icon animator runs for 400 ms after a 250 ms start delay with linear timing; with 0.6,
     * 1.05 and 1.0 the icon grows from 60% to 105% and settles at full size.
     */
    public final ObjectAnimator createScaleAnimator(ImageView imageView, String propertyName, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, propertyName, values);
        animator.setDuration(400);
        animator.setStartDelay(250);
        animator.setCurrentFraction(values[0]);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Clears the deferral so a later refreshAnimatingItem does nothing.
     */
    public void resetAnimPosition() {
        animPosition = -1;
    }

    public void setDialogManager(HomeDialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    public final void playJingangAnimation(ViewHolder holder, String curtDay) {
        //需要做动画
        for (int index : markIds) {
            ImageView markIv = holder.getView(index);
            if (markIv.getVisibility() == View.VISIBLE && ((View) markIv.getParent()).getVisibility() == View.VISIBLE) {
                startMarkAnimation(markIv);
            }
        }
        final CategoryScrollView cateScrollView = holder.getView(R.id.cateScrollView);
        LinearLayout.LayoutParams cssParams = (LinearLayout.LayoutParams) cateScrollView.getLayoutParams();
        int endMargin = (int) context.getResources().getDimension(R.dimen.dp_78);
        AnimatorSet jAnimSet = new AnimatorSet();
        // The animator has no target; its update listener applies the animated int as the strip's
        // top margin, moving it from -dp_78 to 0 over 600 ms.
        ObjectAnimator frontMarginAnim = ObjectAnimator.ofInt(null, "value", -endMargin, 0);
        frontMarginAnim.setDuration(600);
        frontMarginAnim.addUpdateListener(valueAnimator -> {
            cssParams.topMargin = (int) valueAnimator.getAnimatedValue();
            cateScrollView.setLayoutParams(cssParams);
        });
        frontMarginAnim.setCurrentFraction(-endMargin);
        frontMarginAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator iconAnim1x = createScaleAnimator(holder.getView(iconIds[0]), "scaleX", 0.6f, 1.05f, 1.0f);
        ObjectAnimator iconAnim1y = createScaleAnimator(holder.getView(iconIds[0]), "scaleY", 0.6f, 1.05f, 1.0f);
        ObjectAnimator iconAnim2x = createScaleAnimator(holder.getView(iconIds[1]), "scaleX", 0.6f, 1.05f, 1.0f);
        ObjectAnimator iconAnim2y = createScaleAnimator(holder.getView(iconIds[1]), "scaleY", 0.6f, 1.05f, 1.0f);
        ObjectAnimator iconAnim3x = createScaleAnimator(holder.getView(iconIds[2]), "scaleX", 0.6f, 1.05f, 1.0f);
        ObjectAnimator iconAnim3y = createScaleAnimator(holder.getView(iconIds[2]), "scaleY", 0.6f, 1.05f, 1.0f);
        // All seven animators start together, and the icon scales begin 250 ms after the margin
        // slide because of their own start delay.
        jAnimSet.playTogether(frontMarginAnim,
                iconAnim1x, iconAnim1y, iconAnim2x, iconAnim2y, iconAnim3x, iconAnim3y);
        // A fresh bind waits 1000 ms before starting, while a deferred item replayed after a
        // dialog starts at once.
        jAnimSet.setStartDelay(animPosition == -1 ? 1000 : 0);
        jAnimSet.start();
        // The date is saved right after start, so later binds on the same day skip the animation.
        SPManager.getInstance().put("key_home_jingang_anim_date", curtDay);
    }


    public final void startMarkAnimation(ImageView markIv) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_home_function_mark);
        // The offsets match the set delay plus 450 ms (1000 + 450 = 1450, or 0 + 450), so each
        // mark starts 450 ms after the strip animation in both cases.
        animation.setStartOffset(animPosition == -1 ? 1450 : 450);
        animation.setInterpolator(new LinearInterpolator());
        markIv.startAnimation(animation);
    }
}
