/*
 * Declares a paged comment contract: the model loads one page of evaluations for a SKU id string,
 * and the view receives each page as a CommentBean list.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface ProductCommentContract {
    interface View extends BaseView {
        void onCommentSuccess(List<CommentBean> list);
    }

    interface Model {

        void querySkuEvaluateList(String skuId, int pageNo, OkHttpRequestCallback<ArrBean<CommentBean>> callback);

    }

    interface Presenter {

    }
}
