/*
 * Declares a view, presenter and model that add nothing to BaseView.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.view.BaseView;

public interface InviteRecordContract {
    interface View extends BaseView {

    }

    interface Presenter {

    }

    interface Model {

    }
}
