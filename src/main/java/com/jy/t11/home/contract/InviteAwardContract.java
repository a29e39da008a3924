/*
 * Declares a view, presenter and model with no members beyond BaseView.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.view.BaseView;

public interface InviteAwardContract {
    interface View extends BaseView {

    }

    interface Presenter {

    }

    interface Model {

    }
}
