/*
 * Groups the MVP roles for the reserve product list; only View declares a method, showReserveList,
 * which takes one batch of products.
 */
package com.jy.t11.reserve.contract;

import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

/**
 *
 * 预定 Fragment Contract
 */
public interface ReserveEconomicalListFragmentContract {
    interface Model {
    }

    interface View extends BaseView {
        void showReserveList(List<ReserveListBean> list);
    }

    interface Presenter {
    }
}
