package com.jy.t11.home.contract;

import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface LocationContract {
    interface View extends BaseView {
        /**
         * Address query results arrive as one list of AddressBean.
         */
        void onAddrQuerySuccess(List<AddressBean> data);
    }

    interface Model {
    }

    interface Presenter {
    }
}
