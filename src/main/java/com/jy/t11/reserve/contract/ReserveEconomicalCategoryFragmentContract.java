/*
 * Groups the MVP roles for the category screen; only View declares a method, showCategories, which
 * takes the loaded category list.
 */
package com.jy.t11.reserve.contract;

import com.jy.t11.core.view.BaseView;
import com.jy.t11.reserve.bean.ReserveCategoryBean;

import java.util.List;

/**
 *
 * 预定分类 Fragment Contract
 */
public interface ReserveEconomicalCategoryFragmentContract {
    interface Model {
    }

    interface View extends BaseView {
        void showCategories(List<ReserveCategoryBean> list);
    }

    interface Presenter {
    }
}
