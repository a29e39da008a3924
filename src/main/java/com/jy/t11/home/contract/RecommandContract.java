/*
 * Declares view, model and presenter interfaces with no members beyond BaseView.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.view.BaseView;

public interface RecommandContract {

    interface View extends BaseView {

    }

    interface Model {

    }

    interface Presenter {

    }

}
