/*
 * Defines the collected recipe list: Model pages recipes by page number and size as an ArrBean,
 * and View receives each page as a List of RecipeDetailBean.
 */
package com.jy.t11.my.contract;

import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.http.OkHttpRequestCallback;

public interface RecipeCollectContract {

    interface Model {

        void getMyRecipes(int pageNo, int pageSize, OkHttpRequestCallback<ArrBean<RecipeDetailBean>> callback);

    }

    interface Presenter {

    }

    interface View extends BaseView {
        void onRecipeCollectListSuccess(List<RecipeDetailBean> list);
    }
}
