/*
 * Declares the contract for a group-buy product detail screen, where each Model request reports
 * through its own OkHttpRequestCallback and the View has one success callback per result. Requests
 * are keyed by promtId, by skuId, or by storeId together with skuId. onGroupInfoSuccess takes
 * seven results at once: product detail, promotion detail, sku combinations, group summary, rule
 * banners, like data and comments. A caller has to gather all seven before calling it, while every
 * other View callback delivers a single result.
 */
package com.jy.t11.active.contract;

import com.jy.t11.active.bean.DeliveryBean;
import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.active.bean.GroupSummaryBean;
import com.jy.t11.active.bean.ProductLikeBean;
import com.jy.t11.active.bean.PromtDetailBean;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.bean.GroupDetailBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductDetailFromGroupBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.bean.SkuDetailServerBean;

import java.util.List;

public interface ActiveGroupDetailContract {

    interface View extends BaseView {

        void onGroupInfoSuccess(ProductDetailFromGroupBean detailBean, PromtDetailBean promtDetailBean,
                                List<SkuDetailServerBean> combinations, GroupSummaryBean summaryBean,
                                List<GroupBannerBean> ruleBeans, ProductLikeBean like, CommentBean comment);

        void onGroupDetailSuccess(GroupDetailBean groupDetail);

        void onGetAddressSuccess(AddressWrapBean addressWrapBean);

        void onGetDeliveryInfoSuccess(DeliveryBean deliveryBean);

        void onCheckedSuccess(ApiBean apiBean);

        /**
         * Receives a URL string, matching the ObjBean<String> result that getWxSpCode produces.
         */
        void onGetWxProgramCodeSuccess(String url);

        /**
         * Both like callbacks take ProductLikeBean, so only which method is called separates one
         * outcome from the other.
         */
        void onLikeProductSuccess(ProductLikeBean like);

        void onQueryLikeCountSuccess(ProductLikeBean like);
    }

    /**
     * The requests ActiveGroupDetailModel sends. Presenter declares nothing.
     */
    interface Model {
        void queryBanners(OkHttpRequestCallback<ArrBean<GroupBannerBean>> callback);

        void queryAddressList(OkHttpRequestCallback<ObjBean<AddressWrapBean>> callback);

        /**
         * queryGroupDetail and queryGroupSummaryList are both keyed by promtId alone and return
         * different beans.
         */
        void queryGroupDetail(long promtId, OkHttpRequestCallback<ObjBean<GroupDetailBean>> callback);

        void queryGroupSummaryList(long promtId, OkHttpRequestCallback<ObjBean<GroupSummaryBean>> callback);

        /**
         * queryPromtDetail and queryProductDetail need a storeId as well as a skuId, whereas
         * querySkuEvaluate and querySkuDetailServer take only the sku id.
         */
        void queryPromtDetail(String storeId, long skuId, OkHttpRequestCallback<ObjBean<PromtDetailBean>> callback);

        void queryProductDetail(String storeId, long skuId, OkHttpRequestCallback<ObjBean<ProductDetailFromGroupBean>> callback);

        /**
         * pathParams and path are passed as two separate strings.
         */
        void getWxSpCode(String pathParams, String path, OkHttpRequestCallback<ObjBean<String>> callback);

        void queryLikeCount(String storeId, long skuId, OkHttpRequestCallback<ObjBean<ProductLikeBean>> stringOkHttpRequestCallback);

        /**
         * Sends a whole list of sku ids and gets back one ProductLikeBean for the batch.
         */
        void likeOrViewSku(List<Long> skuIds, OkHttpRequestCallback<ObjBean<ProductLikeBean>> callback);

        void querySkuEvaluate(long skuID, OkHttpRequestCallback<ObjBean<CommentBean>> callback);

        /**
         * Keyed by promtId plus an int deliveryType, the same pair ActivePayContract's
         * queryDeliveryTime takes.
         */
        void queryDeliveryInfo(long promtId, int deliveryType, OkHttpRequestCallback<ObjBean<DeliveryBean>> callback);

        void querySkuDetailServer(long skuId, OkHttpRequestCallback<ArrBean<SkuDetailServerBean>> arrBeanOkHttpRequestCallback);

        void checkJoinGroupOrder(String orderGroupId, OkHttpRequestCallback<ObjBean<String>> callback);
    }

    interface Presenter {


    }
}
