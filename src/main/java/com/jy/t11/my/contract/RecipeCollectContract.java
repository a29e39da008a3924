package com.jy.t11.my.contract;

import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface RecipeCollectContract {

    interface Model {

    }

    interface Presenter {

    }

    interface View extends BaseView {
        /**
         * Collected recipes arrive as one list of RecipeDetailBean.
         */
        void onRecipeCollectListSuccess(List<RecipeDetailBean> list);
    }
}
