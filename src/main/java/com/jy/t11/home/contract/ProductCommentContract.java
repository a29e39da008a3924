package com.jy.t11.home.contract;

import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface ProductCommentContract {
    interface View extends BaseView {
        /**
         * Comments arrive as a list, and paging is not part of this contract.
         */
        void onCommentSuccess(List<CommentBean> list);
    }

    interface Model {

    }

    interface Presenter {

    }
}
