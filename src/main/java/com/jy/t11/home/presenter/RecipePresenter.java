/*
 * Drives a recipe detail screen through RecipeModel: it loads a recipe's details, sends like or
 * collect actions, and adds items to the cart. Each request returns early when no view is
 * attached, then routes the model's success data to a matching view callback and any failure bean
 * to onFailure. Only the detail query shows and hides a loading indicator; the like, collect and
 * cart calls update the view without one.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.bean.LikeCollectBean;
import com.jy.t11.home.contract.RecipeContract;
import com.jy.t11.home.model.RecipeModel;

import java.util.Map;

public class RecipePresenter extends BasePresenter<RecipeContract.View> implements RecipeContract.Presenter {
    public RecipeModel model = null;

    /**
     * The model is created here, so each presenter instance owns its own RecipeModel, and onStart
     * cancels through that same instance.
     */
    public RecipePresenter() {
        this.model = new RecipeModel();
    }

    @Override
    public void onStart() {
        model.cancel();
    }

    public void queryRecipeDetail(long id, String buyerId) {
        if(!isAttached()){
            return;
        }

        // The key given to showLoading is repeated in both hideLoading calls and must match them
        // exactly.
        view.showLoading("market-app/IAppCmsRecipeRpcService/queryRecipeDetail");
        model.queryRecipeDetail(id, buyerId, new OkHttpRequestCallback<ObjBean<RecipeDetailBean>>() {
            @Override
            public void success(ObjBean<RecipeDetailBean> bean) {
                // On success the recipe data is delivered before the indicator is hidden; on
                // failure the indicator is hidden first.
                view.onGetRecipeInfoSuccess(bean.getData());
                view.hideLoading("market-app/IAppCmsRecipeRpcService/queryRecipeDetail");
            }

            @Override
            public void failure(ApiBean bean) {
                view.hideLoading("market-app/IAppCmsRecipeRpcService/queryRecipeDetail");
                view.onFailure(bean);
            }
        });
    }

    /**
     * type and id are forwarded unchanged to likeOrCollectRecipe, and the resulting
     * LikeCollectBean goes to onGetRecipeLikeOrCollect without any loading indicator.
     */
    public void queryLikeOrCollect(int type, long id) {
        if(!isAttached()){
            return;
        }

        model.likeOrCollectRecipe(type, id, new OkHttpRequestCallback<ObjBean<LikeCollectBean>>() {
            @Override
            public void success(ObjBean<LikeCollectBean> bean) {
                view.onGetRecipeLikeOrCollect(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }

    public void addToCart(Map<String, Object> params) {
        if(!isAttached()){
            return;
        }

        // params is handed to the model as given. The returned cart goes to onAddCartSuccess.
        model.addSkusToCart(params, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> bean) {
                view.onAddCartSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }
}
