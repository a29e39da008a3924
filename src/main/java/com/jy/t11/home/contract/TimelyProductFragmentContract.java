/*
 * Declares view, model and presenter interfaces with nothing beyond BaseView.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.view.BaseView;

public interface TimelyProductFragmentContract {
    interface View extends BaseView {

    }

    interface Model {
    }

    interface Presenter {
    }
}
