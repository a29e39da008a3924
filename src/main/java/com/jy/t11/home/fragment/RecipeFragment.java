/*
 * Shows a recipe card built from a RecipeDetailBean passed in the fragment arguments and offers
 * two actions. loadData fills the image and texts, stores the tracking parameters and store id,
 * and computes noStock with checkSkuStock. Tapping the buy text opens RecipeMaterialsDialog with
 * the recipe's main and sub SKU lists; tapping the card navigates to the "/home/recipe" route.
 * Both actions do nothing while recipeDetail is null, so loadData must run before clicks have any
 * effect.
 */
package com.jy.t11.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.bean.RecipeSkuBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.dialog.RecipeMaterialsDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeFragment extends BaseFragment implements View.OnClickListener {

    public ImageView recipeImage;
    public TextView recipeNameText, recipeFoodsText, recipeDifficultyText;
    public TextView recipeMakeTimeText, collectPeopleText, buyFoodText;
    public ConstraintLayout recipeContainer;
    /**
     * Holds the result of checkSkuStock; when true, showMaterialsDialog shows the no-stock toast
     * instead of the dialog.
     */
    public boolean noStock = false;
    public String outStoreId;
    /**
     * Filled in loadData with "skuid" and "activityid". It stays empty if no recipe detail was
     * passed, yet it is still sent on every buy click.
     */
    public final Map<String, String> trackParams = new HashMap<>();
    public RecipeDetailBean recipeDetail;
    public RecipeMaterialsDialog materialsDialog;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(View view) {
        recipeImage = view.findViewById(R.id.recipe_iv);
        recipeNameText = view.findViewById(R.id.recipe_name_tv);
        recipeFoodsText = view.findViewById(R.id.recipe_foods_tv);
        recipeDifficultyText = view.findViewById(R.id.recipe_difficulty_tv);
        recipeMakeTimeText = view.findViewById(R.id.recipe_make_time_tv);
        collectPeopleText = view.findViewById(R.id.collect_people_tv);
        buyFoodText = view.findViewById(R.id.buy_food_tv);
        recipeContainer = view.findViewById(R.id.recipe_cl);

        buyFoodText.setOnClickListener(this);
        recipeContainer.setOnClickListener(this);
    }

    /**
     * Returns true only when no entry in either list has isStkStatus() true. Null or empty lists
     * add nothing, so two empty lists give true. Example: main [false, false] and sub [false,
     * true] returns false at the first true entry of sub.
     */
    public final boolean checkSkuStock(List<RecipeSkuBean> mainSku, List<RecipeSkuBean> subSku) {
        boolean valid = true;
        if (CollectionUtils.isNotEmpty(mainSku)) {
            for (RecipeSkuBean sku : mainSku) {
                if (sku.isStkStatus()) {
                    valid = false;
                    break;
                }
            }
        }
        if (CollectionUtils.isNotEmpty(subSku)) {
            for (RecipeSkuBean sku : subSku) {
                if (sku.isStkStatus()) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    public final void showMaterialsDialog() {
        if (recipeDetail == null) {
            return;
        }
        // The checks run in this order: a missing recipe returns silently, a logged-out user is
        // sent to the "/my/login" route, and only then does noStock show a toast.
        if (!isLogin()) {
            ARouter.getInstance().build("/my/login").navigation();
            return;
        }
        if (noStock) {
            showToast(getString(R.string.recipe_no_stock_text));
            return;
        }
        // The dialog is created once, with the recipe id current at that time. setSkus runs on
        // every open, so its lists always come from the current recipeDetail.
        if (materialsDialog == null) {
            materialsDialog = new RecipeMaterialsDialog(context, recipeDetail.getRecipeId());
        }
        materialsDialog.setSkus(recipeDetail.getMainSkuList(), recipeDetail.getSubSkuList());
        materialsDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.buy_food_tv) {
            showMaterialsDialog();
            // Sent after showMaterialsDialog whether or not the dialog actually opened.
            PointManager.getInstance().sendClickEvent("app_click_proddetail_added_button", trackParams);
        } else if (id == R.id.recipe_cl) {
            //跳转食谱
            if (recipeDetail == null) {
                return;
            }
            Postcard postcard = ARouter.getInstance().build("/home/recipe");
            postcard.withString("outStoreId", outStoreId);
            postcard.withLong("recipeId", recipeDetail.getRecipeId());
            postcard.navigation();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_recipe;
    }

    @Override
    public void loadData() {
        recipeDetail = (RecipeDetailBean) getArguments().getSerializable("recipeDetail");
        if (recipeDetail == null) {
            return;
        }
        trackParams.put("skuid", getArguments().getString("skuid"));
        trackParams.put("activityid", recipeDetail.getRecipeId() + "");
        outStoreId = getArguments().getString("storeId");

        // The corner radius is 6 dp converted to pixels for the current screen density.
        GlideUtils.loadImageWithRadius(recipeDetail.getHeadImg(), recipeImage, ScreenUtils.dp2px(context, 6f));

        recipeNameText.setText(recipeDetail.getRecipeName());
        recipeFoodsText.setText(recipeDetail.getSkuDesc());
        recipeDifficultyText.setText(recipeDetail.getDifficultyStr());
        recipeMakeTimeText.setText(recipeDetail.getMakeTimeStr());

        collectPeopleText.setVisibility(View.VISIBLE);
        collectPeopleText.setText(getString(R.string.recipe_collect_num_text, recipeDetail.getTotalCollectNum()));

        noStock = checkSkuStock(recipeDetail.getMainSkuList(), recipeDetail.getSubSkuList());//校验是否有货
    }

    @Override
    public void onFailure(ApiBean bean) {

    }
}
