/*
 * Fetches one page of the user's collected recipes through RecipeCollectModel and hands the list
 * to the attached view, with a keyed loading indicator shown while the request runs.
 */
package com.jy.t11.my.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.contract.RecipeCollectContract;
import com.jy.t11.my.model.RecipeCollectModel;

/**
 * 收藏菜谱Presenter
 */
public class RecipeCollectPresenter extends BasePresenter<RecipeCollectContract.View>
        implements RecipeCollectContract.Presenter {
    public RecipeCollectModel model;

    public RecipeCollectPresenter() {
        model = new RecipeCollectModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    public void loadRecipes(int page, int rows) {
        if (!isAttached()) {
            return;
        }
        // The same key is passed to hideLoading on both result paths, so the indicator closes
        // whichever way the request ends.
        view.showLoading("market-app/IAppCmsRecipeRpcService/getMyRecipes");
        // The anonymous TypeReference subclass keeps the generic type ArrBean<RecipeDetailBean>,
        // which erasure would otherwise drop, so the callback can parse the response into it.
        model.getMyRecipes(page, rows, new OkHttpRequestCallback<ArrBean<RecipeDetailBean>>(
                new TypeReference<ArrBean<RecipeDetailBean>>() {
                }.getType()) {
            @Override
            public void success(ArrBean<RecipeDetailBean> response) {
                view.hideLoading("market-app/IAppCmsRecipeRpcService/getMyRecipes");
                view.onRecipeCollectListSuccess(response.getData());
            }

            @Override
            public void failure(ApiBean response) {
                view.hideLoading("market-app/IAppCmsRecipeRpcService/getMyRecipes");
                view.onFailure(response);
            }
        });
    }
}
