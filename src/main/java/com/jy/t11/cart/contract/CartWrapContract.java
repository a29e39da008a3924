/*
 * Declares only a view callback that receives the user's address list wrapped in ArrBean; the
 * Model and Presenter roles are empty.
 */
package com.jy.t11.cart.contract;

import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.view.BaseView;

public interface CartWrapContract {
    interface Model {

    }

    interface View  extends BaseView {
        void onGetAddressSuccess(ArrBean<AddressBean> listArrBean);
    }

    interface Presenter {

    }

}
