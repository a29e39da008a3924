/*
 * Declares the recipe screen contract. The model adds SKUs to the cart from an untyped map, loads
 * a recipe's detail for a store, and sends a like or collect action. The view receives the recipe,
 * the resulting cart and the like/collect state.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.bean.LikeCollectBean;

import java.util.Map;

public interface RecipeContract {
    interface View extends BaseView {
        void onGetRecipeInfoSuccess(RecipeDetailBean data);

        void onAddCartSuccess(CartBean cartBean);

        void onGetRecipeLikeOrCollect(LikeCollectBean data);
    }

    interface Presenter {

    }

    interface Model {

        void addSkusToCart(Map<String, Object> params, OkHttpRequestCallback<ObjBean<CartBean>> callback);

        void queryRecipeDetail(long recipeId, String storeId, OkHttpRequestCallback<ObjBean<RecipeDetailBean>> callback);

        /**
         * The type int selects the action, but this contract does not define its values.
         */
        void likeOrCollectRecipe(int type, long recipeId, OkHttpRequestCallback<ObjBean<LikeCollectBean>> callback);

    }
}
