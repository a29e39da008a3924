package com.jy.t11.active.contract;

import com.jy.t11.active.bean.DeliveryBean;
import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.active.bean.GroupSummaryBean;
import com.jy.t11.active.bean.ProductLikeBean;
import com.jy.t11.active.bean.PromtDetailBean;
import com.jy.t11.active.bean.SkuDetailServerBean;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.bean.GroupDetailBean;
import com.jy.t11.core.bean.ProductDetailFromGroupBean;
import com.jy.t11.core.view.BaseView;

import java.util.List;

public interface ActiveGroupDetailContract {

    interface View extends BaseView {

        /**
         * All seven results arrive in one callback. The parameters are positional, so reordering
         * them breaks every implementor and caller at once.
         */
        void onGroupInfoSuccess(ProductDetailFromGroupBean detailBean, PromtDetailBean promtDetailBean,
                                List<SkuDetailServerBean> combinations, GroupSummaryBean summaryBean,
                                List<GroupBannerBean> ruleBeans, ProductLikeBean like, CommentBean comment);

        void onGroupDetailSuccess(GroupDetailBean groupDetail);

        void onGetAddressSuccess(AddressWrapBean addressWrapBean);

        void onGetDeliveryInfoSuccess(DeliveryBean deliveryBean);

        void onCheckedSuccess(ApiBean apiBean);

        void onGetWxProgramCodeSuccess(String url);

        void onLikeProductSuccess(ProductLikeBean like);

        void onQueryLikeCountSuccess(ProductLikeBean like);
    }

    /**
     * Model and Presenter declare nothing. Only View binds implementors.
     */
    interface Model {

    }

    interface Presenter {


    }
}
