/*
 * Drives the group-buy detail page: queryGroupInfo fans out seven independent requests through the
 * model (product, promotion, SKU service, group summary, banners, like count and comments). Each
 * callback stores its result and sets the matching loaded flag. notifyIfAllLoaded runs after every
 * one of those callbacks, and once all seven flags are true it hides the shared loading key and
 * hands the whole set to the view in one call. The other request methods are one-off calls whose
 * callbacks report straight to the view without touching the flags. The flags and result fields
 * are state shared between queryGroupInfo and the callbacks, so a new full load has to go through
 * queryGroupInfo, which resets them.
 */
package com.jy.t11.active.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.active.bean.DeliveryBean;
import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.active.bean.GroupSummaryBean;
import com.jy.t11.active.bean.ProductLikeBean;
import com.jy.t11.active.bean.PromtDetailBean;
import com.jy.t11.home.bean.SkuDetailServerBean;
import com.jy.t11.active.contract.ActiveGroupDetailContract;
import com.jy.t11.active.model.ActiveGroupDetailModel;
import com.jy.t11.core.aservice.address.AddressWrapBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.bean.GroupDetailBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductDetailFromGroupBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;

import java.util.List;

/**
 * 拼团详情页面的presenter
 */
public class ActiveGroupDetailPresenter extends BasePresenter<ActiveGroupDetailContract.View> implements ActiveGroupDetailContract.Presenter {
    /**
     * Single model instance created in the constructor; every request and the cancel in onStart go
     * through it.
     */
    public ActiveGroupDetailModel model;

    /**
     * Each result field pairs with a loaded flag. A flag becomes true on failure as well as
     * success, so a failed request leaves its field at its earlier value (null on first load) and
     * the page still renders. Flags are cleared only when queryGroupInfo starts a new load.
     */
    public ProductDetailFromGroupBean productDetail;
    public boolean productLoaded = false;
    public PromtDetailBean promtDetail;
    public boolean promtLoaded = false;
    public List<SkuDetailServerBean> skuDetails;
    public boolean skuLoaded = false;
    public GroupSummaryBean groupSummary;
    public boolean summaryLoaded = false;
    public List<GroupBannerBean> bannerList;
    public boolean bannerLoaded = false;
    public ProductLikeBean productLike;
    public boolean likeLoaded = false;
    public CommentBean comment;
    /**
     * commentLoaded pairs with comment, and unlike the other result fields, comment is reset to
     * null when its request fails.
     */
    public boolean commentLoaded = false;

    public ActiveGroupDetailPresenter() {
        model = new ActiveGroupDetailModel();
    }

    /**
     * 检查是否全部加载完成
     */
    public final void notifyIfAllLoaded() {
        // All seven flags must be true. Callbacks can return in any order, so every handler
        // repeats this check. While any flag is still false the check does nothing, so only the
        // last callback to arrive triggers the view update, whichever request it belongs to.
        if (productLoaded &&
                promtLoaded &&
                skuLoaded &&
                bannerLoaded &&
                summaryLoaded &&
                likeLoaded &&
                commentLoaded) {
            // The key matches the one passed to showLoading in queryGroupInfo, so this releases
            // the same loading indicator.
            view.hideLoading("market-app/IAppGroupShoppingRpcService/queryGroupShoppingById");
            view.onGroupInfoSuccess(productDetail,
                    promtDetail,
                    skuDetails,
                    groupSummary,
                    bannerList,
                    productLike,
                    comment
            );
        }
    }

    /**
     * 校验参团订单
     *
     * @param orderNo 订单号
     */
    public void checkJoinGroupOrder(String orderNo) {
        if (!isAttached()) {
            return;
        }
        // The view gets onCheckedSuccess on both outcomes: the ObjBean on success and the ApiBean
        // on failure.
        model.checkJoinGroupOrder(orderNo, new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean bean) {
                view.onCheckedSuccess(bean);
            }

            @Override
            public void failure(ApiBean bean) {
                view.onCheckedSuccess(bean);
            }

        });
    }

    /**
     * 查询拼团Banner
     */
    public final void queryBanners() {
        // The anonymous TypeReference subclass captures the full generic type
        // ArrBean<GroupBannerBean> at runtime, and getType passes it to the callback's
        // constructor.
        TypeReference<ArrBean<GroupBannerBean>> type = new TypeReference<ArrBean<GroupBannerBean>>() {};
        model.queryBanners(new OkHttpRequestCallback<ArrBean<GroupBannerBean>>(type.getType()) {
            @Override
            public void success(ArrBean<GroupBannerBean> bean) {
                bannerLoaded = true;
                bannerList = bean.getData();
                notifyIfAllLoaded();
            }

            @Override
            public void failure(ApiBean bean) {
                bannerLoaded = true;
                notifyIfAllLoaded();
            }
        });
    }

    /**
     * 查询地址列表
     */
    public void queryAddressList() {
        if (!isAttached()) {
            return;
        }
        // Only success reaches the view; a failed address query produces no view call.
        model.queryAddressList(new OkHttpRequestCallback<ObjBean<AddressWrapBean>>() {
            @Override
            public void success(ObjBean<AddressWrapBean> bean) {
                view.onGetAddressSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

            }
        });
    }

    /**
     * 查询配送/自提时间参数
     */
    public void queryDeliveryInfo(long receiveAddrId, int deliveryType) {
        if (!isAttached()) {
            return;
        }
        // As with the address query, a failure produces no view call.
        model.queryDeliveryInfo(receiveAddrId, deliveryType, new OkHttpRequestCallback<ObjBean<DeliveryBean>>() {
            @Override
            public void success(ObjBean<DeliveryBean> bean) {
                view.onGetDeliveryInfoSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {

            }
        });
    }

    /**
     * 查询拼团组详情
     */
    public void queryGroupDetail(long groupId) {
        // This request is not part of the seven-way load: it sets no flag, does not call
        // notifyIfAllLoaded and has no isAttached guard.
        TypeReference<ObjBean<GroupDetailBean>> type = new TypeReference<ObjBean<GroupDetailBean>>() {};
        model.queryGroupDetail(groupId, new OkHttpRequestCallback<ObjBean<GroupDetailBean>>(type.getType()) {
            @Override
            public void success(ObjBean<GroupDetailBean> bean) {
                view.onGroupDetailSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }

    /**
     * 加载拼团详情页所需的全部数据
     */
    public void queryGroupInfo(String activeCode, long groupId, long productId) {
        if (!isAttached()) {
            return;
        }
        // The flags are cleared before any request is sent. A callback from an earlier load that
        // arrives after this point still sets its flag and counts toward the new load.
        productLoaded = false;
        promtLoaded = false;
        skuLoaded = false;
        summaryLoaded = false;
        bannerLoaded = false;
        likeLoaded = false;
        commentLoaded = false;
        // Shows loading under the same key that notifyIfAllLoaded hides, so the indicator stays up
        // until the seventh callback arrives.
        view.showLoading("market-app/IAppGroupShoppingRpcService/queryGroupShoppingById");
        // productId fills the activeId or groupShoppingId parameter of the sub-queries, and
        // groupId goes only to queryGroupSummary. Example: queryGroupInfo(code, 5, 9) sends 9 to
        // the product, promotion, service, like and comment queries and 5 to the summary query.
        queryProductDetail(activeCode, productId);
        queryPromtDetail(activeCode, productId);
        querySkuDetailServer(productId);
        queryGroupSummary(groupId);
        queryBanners();
        loadLikeCount(activeCode, productId);
        querySkuEvaluate(productId);
    }

    /**
     * 查询拼团概况
     */
    public final void queryGroupSummary(long groupId) {
        TypeReference<ObjBean<GroupSummaryBean>> type = new TypeReference<ObjBean<GroupSummaryBean>>() {};
        // Calls the model's queryGroupSummaryList but stores a single GroupSummaryBean object.
        model.queryGroupSummaryList(groupId, new OkHttpRequestCallback<ObjBean<GroupSummaryBean>>(type.getType()) {
            @Override
            public void success(ObjBean<GroupSummaryBean> bean) {
                summaryLoaded = true;
                groupSummary = bean.getData();
                notifyIfAllLoaded();
            }

            @Override
            public void failure(ApiBean bean) {
                summaryLoaded = true;
                notifyIfAllLoaded();
            }
        });
    }

    /**
     * 查询营销详情
     *
     * @param activeCode 拼团活动编码
     * @param activeId   拼团活动编号
     */
    public final void queryPromtDetail(String activeCode, long activeId) {
        model.queryPromtDetail(activeCode, activeId, new OkHttpRequestCallback<ObjBean<PromtDetailBean>>() {
            @Override
            public void success(ObjBean<PromtDetailBean> bean) {
                promtLoaded = true;
                promtDetail = bean.getData();
                notifyIfAllLoaded();
            }

            @Override
            public void failure(ApiBean bean) {
                promtLoaded = true;
                notifyIfAllLoaded();
            }
        });
    }

    /**
     * 查询商品信息
     *
     * @param activeCode 拼团活动编码
     * @param activeId   拼团活动编号
     */
    public final void queryProductDetail(String activeCode, long activeId) {
        model.queryProductDetail(activeCode, activeId, new OkHttpRequestCallback<ObjBean<ProductDetailFromGroupBean>>() {
            @Override
            public void success(ObjBean<ProductDetailFromGroupBean> bean) {
                productLoaded = true;
                productDetail = bean.getData();
                notifyIfAllLoaded();
            }

            @Override
            public void failure(ApiBean bean) {
                productLoaded = true;
                notifyIfAllLoaded();
            }
        });
    }

    /**
     * 获取微信小程序的入口code
     *
     * @param wxQueryCode 分享码
     * @param path        小程序路径
     */
    public void getWxSpCode(String wxQueryCode, String path) {
        if (!isAttached()) {
            return;
        }
        // This loading key differs from the group-info key, so this indicator is shown and hidden
        // independently of the page load.
        view.showLoading("market-rpc/IWxRpcService/getSpCode");
        model.getWxSpCode(wxQueryCode, path, new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> bean) {
                // hideLoading follows the view callback on both paths, so the indicator is
                // released whether or not a code came back.
                view.onGetWxProgramCodeSuccess(bean.getData());
                view.hideLoading("market-rpc/IWxRpcService/getSpCode");
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
                view.hideLoading("market-rpc/IWxRpcService/getSpCode");
            }
        });
    }

    /**
     * 点击喜欢
     */
    public void likeOrViewSku(List<Long> productIdList) {
        if (!isAttached()) {
            return;
        }
        // The result goes straight to onLikeProductSuccess and does not update productLike or any
        // loaded flag.
        model.likeOrViewSku(productIdList, new OkHttpRequestCallback<ObjBean<ProductLikeBean>>() {
            @Override
            public void success(ObjBean<ProductLikeBean> bean) {
                view.onLikeProductSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }

        });
    }

    /**
     * 查询所有的评论
     */
    public final void querySkuEvaluate(long groupShoppingId) {
        model.querySkuEvaluate(groupShoppingId, new OkHttpRequestCallback<ObjBean<CommentBean>>() {
            @Override
            public void success(ObjBean<CommentBean> bean) {
                commentLoaded = true;
                comment = bean.getData();
                notifyIfAllLoaded();
            }

            @Override
            public void failure(ApiBean bean) {
                commentLoaded = true;
                // Clears any earlier comments, so after a failed reload the view receives null
                // instead of the previous load's comments.
                comment = null;
                notifyIfAllLoaded();
            }
        });
    }

    /**
     * 查询商品点赞数
     */
    public final void loadLikeCount(String activeCode, long groupShoppingId) {
        // Uses the same model call as queryLikeCount below, but this variant feeds the full page
        // load through productLike and likeLoaded.
        model.queryLikeCount(activeCode, groupShoppingId, new OkHttpRequestCallback<ObjBean<ProductLikeBean>>() {
            @Override
            public void success(ObjBean<ProductLikeBean> bean) {
                likeLoaded = true;
                productLike = bean.getData();
                notifyIfAllLoaded();
            }

            @Override
            public void failure(ApiBean bean) {
                likeLoaded = true;
                notifyIfAllLoaded();
            }
        });
    }

    /**
     * 查询商品点赞数并回调给页面
     */
    public void queryLikeCount(String activeCode, long groupShoppingId) {
        // A standalone like-count refresh that reports to the view directly. It leaves productLike
        // and likeLoaded untouched, so a later notifyIfAllLoaded still passes the value from the
        // last full load.
        model.queryLikeCount(activeCode, groupShoppingId, new OkHttpRequestCallback<ObjBean<ProductLikeBean>>() {
            @Override
            public void success(ObjBean<ProductLikeBean> bean) {
                view.onQueryLikeCountSuccess(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                view.onFailure(bean);
            }
        });
    }

    /**
     * 查询商品服务详情
     */
    public final void querySkuDetailServer(long groupShoppingId) {
        model.querySkuDetailServer(groupShoppingId, new OkHttpRequestCallback<ArrBean<SkuDetailServerBean>>() {
            @Override
            public void success(ArrBean<SkuDetailServerBean> bean) {
                skuLoaded = true;
                skuDetails = bean.getData();
                notifyIfAllLoaded();
            }

            @Override
            public void failure(ApiBean bean) {
                skuLoaded = true;
                notifyIfAllLoaded();
            }
        });
    }

    @Override
    public void onStart() {
        // The flags are not reset here; only a fresh queryGroupInfo resets them.
        model.cancel();
    }
}
