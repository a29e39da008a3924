/*
 * Lists the user's collected recipes in pages, with pull-to-refresh and load-more. requestData
 * asks the presenter for page pageNo of pageSize items, and onRefresh and onLoadMore set pageNo
 * and isRefreshing before each request. onRecipeCollectListSuccess replaces or appends adapter
 * items depending on isRefreshing, updates which gestures are allowed, and advances pageNo.
 * RecipeAdapter binds each recipe row and opens the recipe detail on tap.
 */
package com.jy.t11.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.my.contract.RecipeCollectContract;
import com.jy.t11.my.presenter.RecipeCollectPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@Route(path = "/my/recipeCollect")
public class RecipeCollectActivity extends BaseActivity<RecipeCollectPresenter> implements
        View.OnClickListener, RecipeCollectContract.View, OnRefreshLoadMoreListener {

    public RecyclerView recipeRecyclerView;
    public RecipeAdapter recipeAdapter;
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;

    /**
     * Set true by pull-to-refresh and false by load-more. While true, a result replaces the list
     * instead of appending, and showLoading is skipped.
     */
    public boolean isRefreshing = false;
    /**
     * Next page to request, starting at 1; it advances after every successful response, even an
     * empty one.
     */
    public int pageNo = 1;
    public int pageSize = 10;

    @Override
    public RecipeCollectPresenter initPresenter() {
        return new RecipeCollectPresenter();
    }

    @Override
    public String initTitle() {
        return "菜谱收藏";
    }

    @Override
    public boolean isWithTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recipe_collect;
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void initView() {
        recipeRecyclerView = findViewById(R.id.recipe_collect_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recipeRecyclerView.setLayoutManager(layoutManager);
        recipeAdapter = new RecipeAdapter(this, R.layout.recipe_collect_item);
        recipeRecyclerView.setAdapter(recipeAdapter);

        emptyLayout = findViewById(R.id.empty_ll);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    public void requestData(){
        presenter.loadRecipes(pageNo,pageSize);
    }

    @Override
    public void onRecipeCollectListSuccess(List<RecipeDetailBean> list) {
        // Both are finished whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(CollectionUtils.isNotEmpty(list)){
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // The first load has isRefreshing false, so page 1 is appended to the empty adapter.
            if(isRefreshing){
                recipeAdapter.setItems(list);
            }else {
                recipeAdapter.addItems(list);
            }
            // A short page means no more data. With pageSize 10, a page of 7 disables load-more
            // while refresh stays on.
            if(list.size() < pageSize){
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(true);
            }else {
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
            }
        }
        else {
            // An empty later page keeps the existing items and only stops load-more. An empty
            // first load or empty refresh shows the empty view and hides the refresh layout.
            if(recipeAdapter.getItemCount()>0 && !isRefreshing){
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(false);
            } else{
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                emptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
        recipeAdapter.notifyDataSetChanged();
        // Incremented even after an empty page, so after refreshing page 1 the next load-more asks
        // for page 2.
        pageNo += 1;
    }

    @Override
    public void showLoading(String msg) {
        // During pull-to-refresh, the refresh header is the only progress shown.
        if(isRefreshing){
            return;
        }
        super.showLoading(msg);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        AppConfigManager.getInstance().playRefreshVoice(context);
        // Reset so the refreshed result replaces the list starting from page 1.
        pageNo = 1;
        isRefreshing=true;
        requestData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefreshing=false;
        requestData();
    }

    @Override
    public void onFailure(ApiBean result) {
        // pageNo is left unchanged, so the next gesture retries the same page; finishing both
        // stops whichever animation is running.
        toShowToast(result.getRtnMsg());
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public class RecipeAdapter extends CommonAdapter<RecipeDetailBean>{

        public RecipeAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindData(ViewHolder holder, RecipeDetailBean recipeDetailBean, int position) {
            // Image corners are rounded at 4dp, and empty or null text fields become empty strings
            // so reused rows don't keep stale text.
            GlideUtils.loadImageWithRadius(recipeDetailBean.getHeadImg(),holder.getView(R.id.recipe_iv),ScreenUtils.dp2px(context,4.0F));
            holder.setText(R.id.recipe_name_tv,(!TextUtils.isEmpty(recipeDetailBean.getRecipeName())) ? recipeDetailBean.getRecipeName():"");
            // The collect-count line appears only for a positive count, formatted into the
            // recipe_collect_num_text string.
            if(recipeDetailBean.getTotalCollectNum() > 0){
                holder.setVisible(R.id.collect_people_tv,true);
                holder.setText(R.id.collect_people_tv,String.format(context.getString(R.string.recipe_collect_num_text),recipeDetailBean.getTotalCollectNum()));
            }else {
                holder.setVisible(R.id.collect_people_tv,false);
            }
            holder.setText(R.id.recipe_foods_tv,(!TextUtils.isEmpty(recipeDetailBean.getSkuDesc())) ? recipeDetailBean.getSkuDesc():"");
            holder.setText(R.id.recipe_difficulty_tv,(!TextUtils.isEmpty(recipeDetailBean.getDifficultyStr())) ? recipeDetailBean.getDifficultyStr():"");
            holder.setText(R.id.recipe_make_time_tv,(!TextUtils.isEmpty(recipeDetailBean.getMakeTimeStr())) ? recipeDetailBean.getMakeTimeStr():"");
            // Tapping the row opens the recipe page with this item's recipeId.
            holder.setOnClickListener(R.id.recipe_cl, v -> {
                Postcard postcard = ARouter.getInstance().build("/home/recipe");
                postcard.withLong("recipeId",recipeDetailBean.getRecipeId());
                postcard.navigation();
            });
        }
    }


}
