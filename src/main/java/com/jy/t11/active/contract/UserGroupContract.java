/*
 * Declares empty View, Model and Presenter interfaces; View carries only what BaseView declares.
 */
package com.jy.t11.active.contract;

import com.jy.t11.core.view.BaseView;

public interface UserGroupContract {

    interface View extends BaseView {

    }

    interface Model {

    }

    interface Presenter {

    }
}
