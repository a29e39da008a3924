/*
 * Binds recipe steps into a list where each row shows the step picture, an "n / total" counter and
 * the step text, and the first row can show a one-time guide overlay. Whether the guide was
 * already dismissed is read from shared preferences at construction and written back when the
 * guide is tapped. Tapping a step image opens the step page at that index and sends a click event
 * tagged with the activity id.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.RecipeStepBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.widget.T11DefaultDrawable;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 菜谱步骤adapter
 */
public class RecipeStepAdapter extends CommonAdapter<RecipeStepBean> {

    // 是否显示过引导
    public boolean guideShown;
    public final long activityId;

    public RecipeStepAdapter(Context context, int layoutId, long activityId) {
        super(context, layoutId);
        // Read once here; after this point the field, not the preference, decides whether the
        // guide shows.
        guideShown = loadGuideShown();
        this.activityId = activityId;
    }

    @Override
    public void bindData(ViewHolder holder, RecipeStepBean item, int position) {

        // 是否显示引导
        if (position == 0 && !guideShown) {
            // Both branches set visibility because row views are recycled and may still carry an
            // earlier row's state.
            holder.setVisible(R.id.recipe_guide_ll, true);
        } else {
            holder.setVisible(R.id.recipe_guide_ll, false);
        }
        // 加载图片
        ImageView recipeStepIv = holder.getView(R.id.recipe_step_iv);
        if (TextUtils.isEmpty(item.getStepImg())) {
            recipeStepIv.setImageDrawable(new T11DefaultDrawable(recipeStepIv));
        } else {
            GlideUtils.loadImageWithRadius(item.getStepImg(), recipeStepIv, ScreenUtils.dp2px(context, 10.0f));
        }
        // The counter is one-based: position 2 in a five-step list shows 3 followed by "/5".
        holder.setText(R.id.recipe_curr_tv, String.format(context.getString(R.string.recipe_curr_step_text), position + 1));
        holder.setText(R.id.recipe_step_total_tv, "/" + getItemCount());
        // 显示步骤说明
        holder.setText(R.id.recipe_explain_tv, item.getStepContent());

        // 点击引导后不再显示
        holder.setOnClickListener(R.id.recipe_guide_ll, v -> onGuideClicked(position, v));
        // 打开步骤页
        holder.setOnClickListener(R.id.recipe_step_iv, v -> openStepPage(position, v));
    }

    private void onGuideClicked(int position, View v) {
        // Taps on other rows, or after the guide was dismissed, are ignored, so the preference is
        // written once.
        if (position != 0 || guideShown) return;
        guideShown = true;
        // 保存显示
        SPManager.getInstance().put("recipe_guide_show", guideShown);
        // Rebinding row 0 now takes the hidden branch because guideShown is true.
        notifyItemChanged(0);
    }

    /**
     * 打开步骤页
     */
    private void openStepPage(int position, View v) {
        Postcard postcard = ARouter.getInstance().build("/home/recipeStep");
        // The whole step list is passed so the step page can page through every step, starting at
        // the tapped position.
        postcard.withObject("steps", getItems());
        postcard.withInt("page", position);
        postcard.navigation();

        // 埋点
        Map map = new HashMap();
        map.put("userid", UserManager.getInstance().getUserId());
        map.put("activityid", activityId + "");
        PointManager.getInstance().sendClickEvent("app_click_cooking_mode", map);
    }

    public final boolean loadGuideShown() {
        return SPManager.getInstance().getBoolean("recipe_guide_show");
    }
}
