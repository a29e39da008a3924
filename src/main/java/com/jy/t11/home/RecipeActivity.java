/*
 * Shows one recipe's detail page. initView wires the views and the scroll handling, initData asks
 * the presenter for the detail, and the presenter calls back into onGetRecipeInfoSuccess,
 * onGetRecipeLikeOrCollect, onAddCartSuccess or onFailure to fill or update the page. Scrolling
 * cross-fades between the in-header back/share bar and a pinned top bar, and picks which of two
 * tabs, food list or steps, is highlighted. Sku lists, steps and the like, collect and stock flags
 * are kept in fields that the click handlers read later, so sharing does nothing until the detail
 * has arrived. Event bus subscribers refresh the cart badge, reload after login, add chosen skus
 * to the cart and request storage permission.
 */
package com.jy.t11.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.WriterException;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.aservice.cart.CartItemBean;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.bean.RecipeSkuBean;
import com.jy.t11.core.bean.RecipeStepBean;
import com.jy.t11.core.bean.ShareBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.event.LoginEvent;
import com.jy.t11.core.event.SaveEvent;
import com.jy.t11.core.event.TakeSelfCartEvent;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.http.ApiCommonParamsOverWriteManager;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.log.expose.T11RealVisibleUtil;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.util.ClickUtil;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.PermissionUtil;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.core.util.ToastUtils;
import com.jy.t11.core.util.ZXingUtils;
import com.jy.t11.core.util.share.PlatformEnum;
import com.jy.t11.core.util.share.ShareManager;
import com.jy.t11.core.widget.NGLoadingBar;
import com.jy.t11.home.adapter.RecipeAdapter;
import com.jy.t11.home.adapter.RecipeStepAdapter;
import com.jy.t11.home.bean.LikeCollectBean;
import com.jy.t11.home.contract.RecipeContract;
import com.jy.t11.home.dialog.RecipeMaterialsDialog;
import com.jy.t11.home.event.RecipeSkuBuyEvent;
import com.jy.t11.home.presenter.RecipePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * The companion injector fills recipeId and outStoreId from the launching intent's extras.
 */
@Route(path = "/home/recipe")
public class RecipeActivity extends BaseActivity<RecipePresenter> implements View.OnClickListener, RecipeContract.View, OnRefreshListener {
    public RelativeLayout recipeInfoLayout;
    /**
     * Highlighted tab in the pinned bar: 1 for the food list, 2 for the cooking steps. The scroll
     * listener sets it and updateTabStyle reads it.
     */
    public int currentTab = 1;
    /**
     * Height of the pinned top region, computed in initView. It is subtracted from section tops so
     * scroll targets and tab switches line up just below the pinned bar.
     */
    public int stickyOffset = 0;
    public LinearLayout collectLayout, allDishLayout, foodsContainer, cookingStepLayout;
    public TextView allDishText, dishNameText, sourceText, difficultyText, timeText, cookingModeText, totalStepText,
            makePeopleText;
    public RecyclerView dishListView, stepView;
    public RecipeAdapter dishAdapter;
    public RecipeStepAdapter stepAdapter;
    /**
     * Whether the full dish list is shown. False means at most the first four rows are shown.
     */
    public boolean expanded = false;
    public FrameLayout topCeilingLayout, backShareLayout;
    public ImageView topBackImage, topShareImage, topCollectImage;
    public LinearLayout foodListCeilingLayout, stepCeilingLayout;
    public TextView foodListCeilingText, stepCeilingText;
    public View foodListCeilingLine, stepCeilingLine;
    public ImageView backImage, shareImage, topImage, tipsImage;
    public NestedScrollView scrollView;
    /**
     * dishList is the adapter's merged list of main and sub skus. mainSkus and subSkus are kept
     * separately for the materials dialog and the stock check.
     */
    public List<RecipeSkuBean> dishList, mainSkus, subSkus;
    public RecipeDetailBean recipeDetail;
    public ImageView collectImage;
    /**
     * True when the detail has no skus or no sku reports stock. In that case showMaterialsDialog
     * only shows a toast.
     */
    public boolean noStock = false;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout cartLayout, likeLayout;
    public Button addCartButton;
    public TextView cartCountText, likeCountText;
    public ImageView likeImage;
    public RecipeMaterialsDialog materialsDialog;
    public Animation unlikeAnimation;
    /**
     * Mirrors the recommend flag last applied by updateLikeCount. onLikeClicked reads it to decide
     * whether to play the like animation.
     */
    public boolean liked = false;
    public List<RecipeStepBean> steps;

    @Autowired
    public long recipeId;
    @Autowired
    public String outStoreId;
    /**
     * Parameters sent with every tracked click in onClick. initView stores the recipe id here
     * under activityid.
     */
    public final Map<String, String> buryMap = new HashMap<>();

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recipe;
    }

    @Override
    public String initTitle() {
        return "";
    }

    @Override
    public RecipePresenter initPresenter() {
        return new RecipePresenter();
    }

    @Override
    public void initView() {
        // Reads recipeId, so injection must already have run. The same id is also passed to both
        // adapters below.
        buryMap.put("activityid", recipeId + "");
        StatesBarUtil.setStatusBar(this, 0, StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
        backShareLayout = findViewById(R.id.back_share_fl);
        backImage = findViewById(R.id.back_iv);
        shareImage = findViewById(R.id.share_iv);
        // The header bar starts fully opaque and is padded down by the status bar height so its
        // icons clear the status bar.
        backShareLayout.setAlpha(1);
        backShareLayout.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
        backImage.setOnClickListener(this);
        shareImage.setOnClickListener(this);

        topImage = findViewById(R.id.top_iv);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        tipsImage = findViewById(R.id.tips_iv);
        likeLayout = findViewById(R.id.like_ll);
        likeLayout.setOnClickListener(this);
        likeImage = findViewById(R.id.like_iv);
        likeCountText = findViewById(R.id.like_count_tv);
        unlikeAnimation = AnimationUtils.loadAnimation(this, R.anim.unlike_like);

        cartCountText = findViewById(R.id.cart_count_tv);
        cartLayout = findViewById(R.id.cart_ll);
        cartLayout.setOnClickListener(this);
        addCartButton = findViewById(R.id.add_cart_btn);
        addCartButton.setOnClickListener(this);

        dishNameText = findViewById(R.id.dish_name_tv);
        sourceText = findViewById(R.id.source_tv);
        makePeopleText = findViewById(R.id.make_people_tv);
        difficultyText = findViewById(R.id.recipe_difficulty_tv);
        timeText = findViewById(R.id.recipe_time_tv);
        collectImage = findViewById(R.id.collect_iv);
        recipeInfoLayout = findViewById(R.id.recipe_info_rl);
        collectLayout = findViewById(R.id.collect_ll);
        collectLayout.setOnClickListener(this);
        allDishLayout = findViewById(R.id.all_dish_ll);
        allDishLayout.setOnClickListener(this);
        allDishText = findViewById(R.id.all_dish_tv);
        allDishText.setOnClickListener(this);
        foodsContainer = findViewById(R.id.foods_container);
        dishListView = findViewById(R.id.dish_list_rv);
        dishListView.setLayoutManager(new LinearLayoutManager(context));
        dishAdapter = new RecipeAdapter(this, cartLayout, false);
        dishAdapter.setActivityId(recipeId);
        dishListView.setAdapter(dishAdapter);
        cookingModeText = findViewById(R.id.cooking_mode_tv);
        cookingModeText.setOnClickListener(this);
        cookingStepLayout = findViewById(R.id.ll_cooking_step);
        totalStepText = findViewById(R.id.total_step_tv);
        stepView = findViewById(R.id.step_rv);
        stepView.setLayoutManager(new LinearLayoutManager(context));
        stepAdapter = new RecipeStepAdapter(this, R.layout.recipe_step_item, recipeId);
        stepView.setAdapter(stepAdapter);

        topBackImage = findViewById(R.id.iv_back);
        topShareImage = findViewById(R.id.iv_share);
        topCollectImage = findViewById(R.id.iv_collect);
        topCeilingLayout = findViewById(R.id.top_celling_fl);
        foodListCeilingLayout = findViewById(R.id.food_list_celling_ll);
        foodListCeilingText = findViewById(R.id.food_list_celling_tv);
        foodListCeilingLine = findViewById(R.id.food_list_celling_line);
        stepCeilingLayout = findViewById(R.id.recipe_step_celling_ll);
        stepCeilingText = findViewById(R.id.recipe_step_celling_tv);
        stepCeilingLine = findViewById(R.id.recipe_step_celling_line);
        topBackImage.setOnClickListener(this);
        topShareImage.setOnClickListener(this);
        topCollectImage.setOnClickListener(this);
        foodListCeilingLayout.setOnClickListener(this);
        stepCeilingLayout.setOnClickListener(this);
        // The pinned bar starts invisible. The scroll listener fades it in once the page scrolls
        // past recipeInfoLayout.
        topCeilingLayout.setAlpha(0);
        topCeilingLayout.setPadding(0, StatesBarUtil.getStatusBarHeight(context), 0, 0);
        // Worked example: a 72px status bar plus 96dp (288px at density 3) gives a stickyOffset of
        // 360px.
        stickyOffset = StatesBarUtil.getStatusBarHeight(context) + ScreenUtils.dp2px(context, 96);
        scrollView = findViewById(R.id.recipe_nsv);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The fade window is the 200px below the top of recipeInfoLayout, and alpha is scrollY
            // divided by the window's lower edge. With a top of 600 and scrollY of 700, alpha =
            // 700/800 = 0.875: the pinned bar is 87.5% opaque and the header bar 12.5%.
            if (scrollY > recipeInfoLayout.getTop() && scrollY <= recipeInfoLayout.getTop() + 200) {
                float alpha = ((float) scrollY) / (recipeInfoLayout.getTop() + 200);
                topCeilingLayout.setAlpha(alpha);
                backShareLayout.setAlpha(1 - alpha);
            } else if (scrollY <= recipeInfoLayout.getTop()) {
                backShareLayout.setAlpha(1);
                topCeilingLayout.setAlpha(0);
            } else if (scrollY > recipeInfoLayout.getTop() + 200) {
                backShareLayout.setAlpha(0);
                topCeilingLayout.setAlpha(1);
            }
            // The steps tab becomes current once the steps section reaches the bottom of the
            // pinned bar. With a steps top of 2000 and an offset of 360, the switch happens at
            // scrollY 1640. A negative scrollY matches neither branch and leaves the tab
            // unchanged.
            if (scrollY >= 0 && scrollY < cookingStepLayout.getTop() - stickyOffset) {
                currentTab = 1;
                updateTabStyle();
            } else if (scrollY >= cookingStepLayout.getTop() - stickyOffset) {
                currentTab = 2;
                updateTabStyle();
            }

            // Asks the visibility helper to re-check on every scroll change, since what is on
            // screen has just moved.
            T11RealVisibleUtil.getInstance().checkRealVisible();
        });

        // The lists start empty so toggleDishList, hasNoStock, the dialog and step mode work
        // before or without a detail response.
        mainSkus = new ArrayList<>();
        subSkus = new ArrayList<>();
        dishList = new ArrayList<>();
        steps = new ArrayList<>();

        // A non-empty outStoreId overrides the store in common request params for this page.
        // finish clears the override again.
        if (!TextUtils.isEmpty(outStoreId)) {
            ApiCommonParamsOverWriteManager.newInstance().setStoreId(outStoreId);
        }
    }

    @Override
    public void initData() {
        // Shows the cached cart count first, then requests the detail. onLoginEvent runs this
        // again after a login.
        refreshCartCount();
        presenter.queryRecipeDetail(recipeId, outStoreId);
    }

    @Override
    public void finish() {
        // Clears the override only if this page set one. It runs before super.finish, so every
        // exit path, including the failure timeout, resets the store.
        if (!TextUtils.isEmpty(outStoreId)) {
            ApiCommonParamsOverWriteManager.newInstance().setStoreId(null);
        }
        super.finish();
    }

    @Override
    public boolean isNeedBusEvent() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps for every button handled below.
        if (ClickUtil.isFastClick())
            return;
        int id = v.getId();
        // The header and the pinned bar each have back, share and collect buttons, so each of
        // these actions matches two ids.
        if (id == R.id.back_iv || id == R.id.iv_back) {
            finish();
        } else if (id == R.id.all_dish_tv || id == R.id.all_dish_ll) {
            toggleDishList();
        } else if (id == R.id.collect_ll || id == R.id.iv_collect) {
            collectRecipe();
            PointManager.getInstance().sendClickEvent("app_click_collect", buryMap);
        } else if (id == R.id.share_iv || id == R.id.iv_share) {
            shareRecipeDetail();
            PointManager.getInstance().sendClickEvent("app_click_share", buryMap);
        } else if (id == R.id.like_ll) {
            onLikeClicked();
            PointManager.getInstance().sendClickEvent("app_click_recommend", buryMap);
        } else if (v.getId() == R.id.cooking_mode_tv) {
            // Passes the current steps list, which stays empty until a detail with steps arrives.
            ARouter.getInstance().build("/home/recipeStep").withObject("steps", steps).navigation();
            PointManager.getInstance().sendClickEvent("app_click_cooking_mode", buryMap);
        } else if (v.getId() == R.id.cart_ll) {
            ARouter.getInstance().build("/cart/cartdetail").withInt("need_login", 168).navigation();
            PointManager.getInstance().sendClickEvent("app_click_shopping_addcart", buryMap);
        } else if (v.getId() == R.id.add_cart_btn) {
            showMaterialsDialog();
            PointManager.getInstance().sendClickEvent("app_click_added_button", buryMap);
        } else if (v.getId() == R.id.food_list_celling_ll) {
            // Scrolls so the section's top lands just under the pinned bar. The scroll listener
            // then marks the matching tab as current.
            scrollView.smoothScrollTo(0, foodsContainer.getTop() - stickyOffset);
        } else if (v.getId() == R.id.recipe_step_celling_ll) {
            scrollView.smoothScrollTo(0, cookingStepLayout.getTop() - stickyOffset);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pull-to-refresh is enabled only for logged-in users, and onRefresh only ends the
        // gesture.
        refreshLayout.setEnableRefresh(isLogin());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        refreshCartCount();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginEvent(LoginEvent event) {
        // Re-runs initData after a login so the cart badge and the detail, with its like and
        // collect flags, are fetched again.
        initData();
    }

    public final void collectRecipe() {
        if (isLogin()) {
            // Sends type 5. The reply comes back through onGetRecipeLikeOrCollect, which routes
            // type 5 to updateCollectState with a toast. Guests are sent to the login page
            // instead.
            presenter.queryLikeOrCollect(5, recipeId);
        } else
            ARouter.getInstance().build("/my/login").navigation();
    }

    public final void toggleDishList() {
        // Flips the flag first, so the branch below handles the new state. Collapsing shows a
        // subList view of the first four rows, so six rows show rows 0 to 3.
        expanded = !expanded;
        if (expanded) {
            dishAdapter.setItems(dishList);
            allDishText.setText(R.string.recipe_pack_up_text);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_recipe_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            allDishText.setCompoundDrawables(null, null, drawable, null);
        } else {
            if (dishList.size() > 4) {
                dishAdapter.setItems(dishList.subList(0, 4));
            } else {
                dishAdapter.setItems(dishList);
            }
            allDishText.setText(R.string.recipe_look_all_text);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_recipe_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            allDishText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Only collectType 1 counts as collected; any other value shows the uncollected icon. The
     * header and pinned bar icons are always set together.
     */
    public final void updateCollectState(int collectType, boolean showToast) {
        if (collectType == 1) {
            topCollectImage.setImageResource(R.drawable.ic_recipe_collected);
            collectImage.setImageResource(R.drawable.ic_recipe_collected);
        } else {
            topCollectImage.setImageResource(R.drawable.ic_recipe_collect);
            collectImage.setImageResource(R.drawable.ic_recipe_collect);
        }
        if (showToast) {
            toShowToast(getString(collectType == 1 ? R.string.recipe_collect_success_text : R.string.recipe_collect_cancelled_text));
        }
    }

    public final void updateTabStyle() {
        // Tab 1 highlights the food list and tab 2 the steps. Any other value leaves the styles
        // unchanged.
        switch (currentTab) {
            case 1:
                foodListCeilingText.setTextColor(Color.parseColor("#cc2225"));
                foodListCeilingText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                foodListCeilingLine.setVisibility(View.VISIBLE);
                stepCeilingText.setTextColor(Color.parseColor("#696969"));
                stepCeilingText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                stepCeilingLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                foodListCeilingText.setTextColor(Color.parseColor("#696969"));
                foodListCeilingText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                foodListCeilingLine.setVisibility(View.INVISIBLE);
                stepCeilingText.setTextColor(Color.parseColor("#cc2225"));
                stepCeilingText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                stepCeilingLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onGetRecipeInfoSuccess(RecipeDetailBean data) {
        // A null detail only shows a toast and keeps whatever the page showed before.
        if (data != null) {
            this.recipeDetail = data;
            if (!TextUtils.isEmpty(data.getHeadImg()))
                GlideUtils.loadImage(data.getHeadImg(), topImage);
            if (!TextUtils.isEmpty(data.getTips()))
                GlideUtils.loadImage(data.getTips(), tipsImage);
            dishNameText.setText(data.getRecipeName() + "");
            sourceText.setText(data.getContentFrom() + "");
            difficultyText.setText(data.getDifficultyStr() + "");
            timeText.setText(data.getMakeTimeStr() + "");
            // The people count is always formatted with 0 here, not taken from the detail.
            makePeopleText.setText(getString(R.string.recipe_make_people_text, 0));

            updateCollectState(data.getCollectFlag(), false);
            updateLikeCount(data.getRecommendFlag(), data.getTotalRecommendNum());

            // If both sku lists are empty or null, the earlier lists are kept and the page is
            // marked out of stock. Otherwise a null list is replaced by an empty one so hasNoStock
            // can iterate both.
            if (!CollectionUtils.isNotEmpty(data.getMainSkuList()) && !CollectionUtils.isNotEmpty(data.getSubSkuList())) {
                noStock = true;
            } else {
                this.mainSkus = data.getMainSkuList() != null ? data.getMainSkuList() : new ArrayList<>();
                this.subSkus = data.getSubSkuList() != null ? data.getSubSkuList() : new ArrayList<>();
                //配料
                dishAdapter.bindSkuLists(data.getMainSkuList(), data.getSubSkuList());
                // The adapter merges both lists. That merged list is kept as dishList so
                // toggleDishList can switch between it and its first four rows.
                dishList = dishAdapter.getItems();
                noStock = hasNoStock(mainSkus, subSkus);
                // With more than four rows, the expand control is shown along with the first four
                // rows. With four or fewer, all rows are shown and 25dp of bottom padding takes
                // the place of the hidden control.
                if (dishList.size() > 4) {
                    allDishLayout.setVisibility(View.VISIBLE);
                    dishListView.setPadding(0, 0, 0, 0);
                    dishAdapter.setItems(dishList.subList(0, 4));
                } else {
                    allDishLayout.setVisibility(View.GONE);
                    dishListView.setPadding(0, 0, 0, ScreenUtils.dp2px(this, 25));
                    dishAdapter.setItems(dishList);
                }
            }

            //步骤
            if (CollectionUtils.isNotEmpty(data.getStepList())) {
                // Steps are replaced only when the new list is non-empty, so step mode otherwise
                // keeps the previous list.
                this.steps = data.getStepList();
                totalStepText.setText(getString(R.string.recipe_total_step_text, data.getStepList().size()));
                stepAdapter.setItems(data.getStepList());
            }
        } else {
            ToastUtils.showTopToast(this, "当前菜谱已失效");
        }
    }

    public final View createPosterView(Drawable drawable) {
        return createPosterLayout(drawable);
    }

    public final View createSharingPostcardView(Drawable drawable) {
        // Inflated with the share dialog's layout as parent only for layout params, since
        // attachToRoot is false. shareRecipe hands the view to attachView.
        FrameLayout rootLayout = ShareManager.getInstance().getDialogLayout();
        View view = LayoutInflater.from(context).inflate(R.layout.recipe_sharing_postcard, rootLayout, false);
        ImageView recipeImgIv = view.findViewById(R.id.recipe_img_iv);
        ImageView recipeQrCodeIv = view.findViewById(R.id.recipe_qrCode_iv);
        TextView recipeNameTv = view.findViewById(R.id.recipe_name_tv);
        TextView recipeDifficultyTv = view.findViewById(R.id.recipe_difficulty_tv);
        TextView recipeTimeTv = view.findViewById(R.id.recipe_time_tv);
        GlideUtils.loadImage(recipeDetail.getHeadImg(), recipeImgIv);
        recipeNameTv.setText(recipeDetail.getRecipeName());
        recipeDifficultyTv.setText(recipeDetail.getDifficultyStr());
        recipeTimeTv.setText(recipeDetail.getMakeTimeStr());
        //生成二维码
        int qrDimen = ScreenUtils.dp2px(context, 220f);
        Bitmap bitmap = null;
        try {
            bitmap = ZXingUtils.createQrCode(buildShareUrl(recipeDetail), qrDimen);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        recipeQrCodeIv.setImageBitmap(bitmap);
        recipeImgIv.setImageDrawable(drawable);
        return view;
    }

    public final View createPosterLayout(Drawable drawable) {
        // Inflated against the activity's content frame only for layout params. shareRecipe passes
        // this layout to shareView as the poster.
        FrameLayout rootLayout = getWindow().getDecorView().findViewById(android.R.id.content);
        View view = LayoutInflater.from(context).inflate(R.layout.recipe_sharing_postcard_layout, rootLayout, false);
        ImageView recipeImgIv = view.findViewById(R.id.recipe_img_iv);
        ImageView recipeQrCodeIv = view.findViewById(R.id.recipe_qrCode_iv);
        TextView recipeNameTv = view.findViewById(R.id.recipe_name_tv);
        TextView recipeDifficultyTv = view.findViewById(R.id.recipe_difficulty_tv);
        TextView recipeTimeTv = view.findViewById(R.id.recipe_time_tv);
        GlideUtils.loadImage(recipeDetail.getHeadImg(), recipeImgIv);
        recipeNameTv.setText(recipeDetail.getRecipeName());
        recipeDifficultyTv.setText(recipeDetail.getDifficultyStr());
        recipeTimeTv.setText(recipeDetail.getMakeTimeStr());
        //生成二维码
        int qrDimen = ScreenUtils.dp2px(context, 220f);
        Bitmap bitmap = null;
        try {
            bitmap = ZXingUtils.createQrCode(buildShareUrl(recipeDetail), qrDimen);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        recipeQrCodeIv.setImageBitmap(bitmap);
        recipeImgIv.setImageDrawable(drawable);
        return view;
    }

    public final String buildShareUrl(RecipeDetailBean recipeDetailBean) {
        if (recipeDetailBean != null) {
            // The whole suffix is URL-encoded, so & and = become %26 and %3D. For location 12, the
            // link ends in %26locationId%3D12. The one-argument encode uses the platform default
            // charset.
            String params = "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();
            params = URLEncoder.encode(params);
            return recipeDetailBean.getShareLinkUrl() + params;
        }

        // Without a detail the link is empty.
        return "";
    }

    public final void shareRecipeDetail() {
        RecipeDetailBean recipeDetailBean = recipeDetail;
        // Nothing is shared until the detail has loaded.
        if (recipeDetailBean == null) {
            return;
        }

        String title = recipeDetailBean.getShareTitle();
        String link = buildShareUrl(recipeDetailBean);
        String content = recipeDetailBean.getShareContent();
        String imgUrl = recipeDetailBean.getShareImg();

        ShareManager.getInstance()
                .attach(this)
                .setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.POSTER)
                .shareLink(title, content, imgUrl, link)
                .setShareCallback(this::onShareSelected)
                .show();
    }

    /**
     * Ignores the chosen ShareBean and always continues to the poster flow in shareRecipe.
     */
    private void onShareSelected(ShareBean shareBean) {
        shareRecipe();
    }

    public final void shareRecipe() {
        // Needs a loaded detail with a head image. Otherwise, or if the image load fails, nothing
        // happens.
        if (recipeDetail != null && !TextUtils.isEmpty(recipeDetail.getHeadImg())) {
            GlideUtils.loadDrawable(context, recipeDetail.getHeadImg(), new ImageLoadCallback2() {
                @Override
                public void onSuccess(final Drawable drawable) {
                    // View.post queues the building and showing of the share views on the UI
                    // thread after the load callback returns.
                    topShareImage.post(new Runnable() {
                        @Override
                        public void run() {
                            ShareManager.getInstance().attach(RecipeActivity.this)
                                    .setPlatforms(PlatformEnum.WX_FRIEND, PlatformEnum.WX_CIRCLE, PlatformEnum.QQ, PlatformEnum.WEIBO, PlatformEnum.SAVE_ALBUM)
                                    .shareView(createPosterView(drawable))
                                    .attachView(createSharingPostcardView(drawable))
                                    .show();
                        }
                    });
                }

                @Override
                public void onFailure(String errorDesc) {
                }
            });
        }
    }

    @Override
    public void onGetRecipeLikeOrCollect(LikeCollectBean data) {
        if (data != null) {
            // Type 4 replies update the like count, and type 5 replies update the collect icon
            // with a toast. Other types and null replies are ignored.
            if (data.getType() == 4) {
                updateLikeCount(data.getLikeFlag(), data.getLikeCount());
            } else if (data.getType() == 5) {
                updateCollectState(data.getLikeFlag(), true);
            }
        }
    }

    public void updateLikeCount(int likeFlag, int likeCount) {
        // Flag 0 with a zero count shows the plain label. Any nonzero flag shows the liked icon
        // with the count. liked becomes true only for flag 1.
        if (likeFlag == 0) {
            likeImage.setImageResource(R.drawable.ic_product_detail_like);
            likeCountText.setText(likeCount == 0 ? getString(R.string.recipe_recommend_text) :
                    getString(R.string.recipe_recommend_num_text, likeCount));
        } else {
            likeImage.setImageResource(R.drawable.ic_product_detail_liked);
            likeCountText.setText(getString(R.string.recipe_recommend_num_text, likeCount));
        }
        liked = likeFlag == 1;
    }

    public final void onLikeClicked() {
        if (isLogin()) {
            // When not yet liked, plays the animation and swaps to the liked icon after 250ms. The
            // type 4 request is sent either way, and updateLikeCount on the reply sets the final
            // icon and count.
            if (!liked) {
                likeImage.startAnimation(unlikeAnimation);
                likeImage.postDelayed(() -> showLikedIcon(), 250);
            }
            presenter.queryLikeOrCollect(4, recipeId);
        } else
            ARouter.getInstance().build("/my/login").navigation();
    }

    private void showLikedIcon() {
        likeImage.setImageResource(R.drawable.ic_product_detail_liked);
    }

    private void exitPage() {
        finish();
    }

    public final void showMaterialsDialog() {
        if (isLogin()) {
            // Checked before the dialog, so an out-of-stock recipe never opens it.
            if (noStock) {
                toShowToast(getString(R.string.recipe_no_stock_text));
                return;
            }
            // The dialog is created once and reused. Its skus are reset before each show so it
            // reflects the latest detail.
            if (materialsDialog == null) {
                materialsDialog = new RecipeMaterialsDialog(this, recipeId);
            }
            materialsDialog.setSkus(mainSkus, subSkus);
            materialsDialog.show();
        } else
            ARouter.getInstance().build("/my/login").navigation();
    }

    public final boolean hasNoStock(List<RecipeSkuBean> mainSkus, List<RecipeSkuBean> subSkus) {
        // Checks main skus, then sub skus, and returns false at the first one with stock. Returns
        // true when none has stock, including when both lists are empty. Example: main [no, no]
        // and sub [yes] give false.
        for (RecipeSkuBean bean : mainSkus) {
            if (bean.isStkStatus())
                return false;
        }
        for (RecipeSkuBean bean : subSkus) {
            if (bean.isStkStatus())
                return false;
        }
        return true;
    }

    public void requestStoragePer() {
        // Request code 274 ties this request to the @PermissionSuccess and @PermissionFail
        // handlers below.
        PermissionGen.with(this)
                .addRequestCode(274)
                .permissions(
                        PermissionUtil.STORAGE_PERMISSIONS
                )
                .request();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void saveImg(SaveEvent event) {
        requestStoragePer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the results to PermissionGen, which calls the annotated handler matching the
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 274)
    public void requestStorageSuccess() {
    }

    @PermissionFail(requestCode = 274)
    public void requestStorageFail() {
        // On denial, shows the denied-permission dialog for the same request code.
        PermissionUtil.showDeniedDialog(this, 274);
    }

    @Override
    public void showLoading(String title) {
        NGLoadingBar.show(context);
    }

    @Override
    public void hideLoading(String title) {
        NGLoadingBar.dismiss();
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        // Only a failed detail query is fatal: it shows a toast and closes the page after 2
        // seconds. Any other failure shows the server's message.
        if (TextUtils.equals(apiBean.getUrl(), "market-app/IAppCmsRecipeRpcService/queryRecipeDetail")) {
            toShowToast(getString(R.string.recipe_invalid_text));
            backImage.postDelayed(() -> exitPage(), 2000);
        } else
            toShowToast(apiBean.getRtnMsg());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh();
    }

    public final void refreshCartCount() {
        // Reads the locally kept count. Zero hides the badge instead of showing 0.
        int count = AppConfigManager.getInstance().getCartCount();
        if (count == 0) {
            cartCountText.setVisibility(View.GONE);
        } else {
            cartCountText.setText(count + "");
            cartCountText.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCartEvent(TakeSelfCartEvent event) {
        // Only type 7 events update the badge. A sku with sale mode 2 adds one; any other sku adds
        // its sale amount. Skus (mode 2, amount 3) and (mode 1, amount 2) give 1 + 2 = 3. A null
        // or empty cart gives 0, which hides the badge.
        if (event.getType() == 7) {
            CartBean bean = event.getCartBean();
            int totalProductCount = 0;
            if (bean != null && bean.getItems() != null && bean.getItems().size() > 0) {
                List<? extends CartItemBean> list = bean.getItems();
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    // Items without a sku list add nothing.
                    if (list.get(i).getSkus() != null) {
                        int skuSize = list.get(i).getSkus().size();
                        for (int j = 0; j < skuSize; j++) {
                            if (list.get(i).getSkus().get(j).getSaleMode() == 2) {
                                totalProductCount++;
                            } else {
                                totalProductCount += list.get(i).getSkus().get(j).getSaleAmount();
                            }
                        }
                    }
                }
            }
            if (totalProductCount == 0) {
                cartCountText.setVisibility(View.GONE);
            } else {
                cartCountText.setText(totalProductCount + "");
                cartCountText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAddCartSuccess(CartBean bean) {
        toShowToast(getString(R.string.add_cart_success_text));
        // After the toast, asks the cart service for a fresh count. A null count leaves the badge
        // unchanged, and a failure is ignored.
        ICartService service = (ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation();
        service.getCartCount(new OkHttpRequestCallback<ObjBean<Integer>>() {
            @Override
            public void success(ObjBean<Integer> countBean) {
                if (countBean.getData() != null) {
                    int count = countBean.getData();
                    if (count == 0) {
                        cartCountText.setVisibility(View.GONE);
                    } else {
                        cartCountText.setText(count + "");
                        cartCountText.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void failure(ApiBean apiBean) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRecipeSkuEvent(RecipeSkuBuyEvent event) {
        // Wraps the event's payload under addCartParamsDto and passes it to the presenter's
        // add-to-cart request.
        Map<String, Object> params = new HashMap<>();
        params.put("addCartParamsDto", event.recipe);
        presenter.addToCart(params);
    }
}
