/*
 * Defines the product detail screen contract in three layers. The presenter declares the load
 * actions, mostly keyed by member id and store id. The model declares the matching requests: most
 * deliver through OkHttp callbacks, and ad-place info comes back as an RxJava Observable. The view
 * receives results through per-feature callbacks. One large callback,
 * onGetProductDetailInfoSuccess, carries the detail together with membership, coupon, ad, like,
 * recommendation, freight, sales-rank and best-comment data, so those responses must be gathered
 * before it is called.
 */
package com.jy.t11.home.contract;

import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductDetailBean;
import com.jy.t11.core.bean.PromtDetailBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.view.ShimmerBaseView;
import com.jy.t11.home.bean.DetailCouponInfoBean;
import com.jy.t11.home.bean.FreightRuleBean;
import com.jy.t11.home.bean.GoodsAddAtmosphereBean;
import com.jy.t11.home.bean.HomeBean;
import com.jy.t11.home.bean.MemberInfoBean;
import com.jy.t11.home.bean.ProductDetailSaleRankBean;
import com.jy.t11.home.bean.ProductLikeBean;
import com.jy.t11.home.bean.SkuDetailServerBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface ProductDetailContract {
    interface View extends ShimmerBaseView {
        void onAddCartSuccess(CartBean cartBean);

        void onGetPromSuccess(PromtDetailBean data);

        void onGetAddressSuccess(ArrBean<AddressBean> data);


        /**
         * Every argument after the bean is already extracted from its own response: isLikeRank is
         * passed as an int and bestBean as a single comment, not as wrapped responses.
         */
        void onGetProductDetailInfoSuccess(ProductDetailBean bean, boolean showGoodComment,
                                           MemberInfoBean memberBean, boolean showCoupon,
                                           List<HomeBean> homeList, DetailCouponInfoBean couponBean,
                                           ProductLikeBean likeBean, List<RecommendBean> goodList,
                                           FreightRuleBean freightBean, ProductDetailSaleRankBean rankBean,
                                           int isLikeRank, CommentBean bestBean);

        void onNoticeSuccess(ApiBean data);

        void onLikeProductSuccess(ProductLikeBean bean);

        void onGetRecipeSuccess(List<RecipeDetailBean> list);

        void onQueryLikeCountSuccess(ProductLikeBean bean);

        void errorFinishActivity(String msg);

        /**
         * Takes a raw ObjBean with no type argument, so this contract does not fix the coupon
         * payload type.
         */
        void onGetCouponSuccess(ObjBean objBean);

        void onGetCouponError(ApiBean couponErrorBean);

        void onGetWxProgramCodeSuccess(String imagePath);

        void getReverseDetailSuccess(ReserveListBean reserveListBean);

        void getServerSuccess(List<SkuDetailServerBean> list);

        void onGetGoodsAddAtmosphereSuccess(GoodsAddAtmosphereBean bean);

        void onGetTakeSelfCartSuccess(CartBean cartBean);

        void onBuyConfirmSuccess(CartBean cartBean);

        void checkSkuCanAddCarSuccess(int checkType);
    }

    interface Model {

        /**
         * Takes the cart parameters as an untyped map; the contract itself fixes no keys or value
         * types.
         */
        void addSkusToCart(Map<String, Object> params, OkHttpRequestCallback<ObjBean<CartBean>> callback);

        void queryBlacklistInfo(String storeId, long skuId, OkHttpRequestCallback<ObjBean<DetailCouponInfoBean>> callback);

        /**
         * Delivers only an ApiBean, so the result is the response status rather than a data
         * payload.
         */
        void checkSkuAddCartMultiStore(String skuId, String originalStoreId, String newLocationId, OkHttpRequestCallback<ApiBean> callback);

        /**
         * Uses a raw ObjBean callback, matching the untyped onGetCouponSuccess in the view.
         */
        void receiveCouponFromSkuDetail(String storeId, long couponId, long publishId, OkHttpRequestCallback<ObjBean> callback);

        /**
         * Passes the coordinates as doubles alongside the store and SKU; the answer is a single
         * Boolean payload.
         */
        void queryInstantDelivery(String storeId, long skuId, double latitude, double longitude, OkHttpRequestCallback<ObjBean<Boolean>> callback);

        void loadSkuDetail(String storeId, long skuId, OkHttpRequestCallback<ObjBean<ProductDetailBean>> callback);

        void loadCategorySkuExtInfo(String storeId, long skuId, OkHttpRequestCallback<ObjBean<GoodsAddAtmosphereBean>> callback);

        /**
         * Unlike its sibling methods, this one returns an RxJava Observable instead of taking a
         * callback. The caller must subscribe to trigger and receive the result, and can combine
         * it with other streams.
         */
        Observable<ArrBean<HomeBean>> observeAdPlaceInfo(String channel, String name, String storeId);

        void queryCommodityDetailPromt(String storeId, long skuId, OkHttpRequestCallback<ObjBean<PromtDetailBean>> callback);

        void queryReserveSkuDetail(long skuId, OkHttpRequestCallback<ObjBean<ReserveListBean>> callback);

        /**
         * Takes a list of SKU ids, so recommendations for several SKUs come back in one call.
         */
        void querySkuDetailRecommends(String storeId, List<Long> skuIdList, OkHttpRequestCallback<ArrBean<RecommendBean>> callback);

        void queryBuyerStepStatus(String storeId, long skuId, OkHttpRequestCallback<ObjBean<Boolean>> callback);

        void loadBuyerCart(String storeId, OkHttpRequestCallback<ObjBean<CartBean>> callback);

        void getSpCode(String scene, String url, OkHttpRequestCallback<ObjBean<String>> callBack);

        void likeOrViewSku(List<Long> skuIds, OkHttpRequestCallback<ObjBean<ProductLikeBean>> callback);

        void querySkuEvaluate(long skuId, OkHttpRequestCallback<ObjBean<CommentBean>> callback);

        void getProdDeliveryInfo(String storeId, int inFence, long skuId, double latitude, double longitude, OkHttpRequestCallback<ObjBean<FreightRuleBean>> callback);

        void queryLikeCount(String storeId, long skuId, OkHttpRequestCallback<ObjBean<ProductLikeBean>> callback);

        void querySkuRecipeInfo(String storeId, long skuId, OkHttpRequestCallback<ArrBean<RecipeDetailBean>> callback);

        void querySkuBdInfo(String storeId, long skuId, OkHttpRequestCallback<ObjBean<ProductDetailSaleRankBean>> callback);

        /**
         * Takes skuId before storeId, the reverse of most other model methods, so the arguments
         * are easy to swap by mistake.
         */
        void querySkuDetailServer(long skuId, String storeId, int skuType, OkHttpRequestCallback<ArrBean<SkuDetailServerBean>> callback);

        /**
         * Delivers only the ApiBean status for the submitted notice.
         */
        void submitSkuNotice(String storeId, String nickname, long skuId, OkHttpRequestCallback<ApiBean> callback);

    }

    /**
     * Presenter methods take store ids as long, while the model takes them as String, so a
     * conversion is needed between the layers.
     */
    interface Presenter {
        void addToCart(Map<String, Object> params);

        void loadAddress();

        void loadCouponInfo(String memberId, long storeId, long id);

        void sendNotice(String memberId, String skuNoticeType, long skuId);

        void loadDeliverable(String memberId, long storeId, double lat, double lng);

        void loadSkuServer(long storeId, String memberId, int groupServiceType);

        void loadReserveDetail(long reserveId);

        void loadProductDetail(String memberId, long storeId);

        void loadWxProgramCode(String url, String extParam);

        void likeProducts(List<Long> ids);

        void loadLikeCount(String memberId, long storeId);

        void loadPromotion(String memberId, long storeId);

        void loadCoupon(String memberId, long storeId);

        void loadTakeSelfCart(String memberId);

        void checkSkuCanAddCar(String memberId, String skuIds);

        void loadSaleRank(String memberId, long storeId);

        void loadRecommend(String memberId, List<Long> skuIds);

        void loadFavorite(String memberId, long storeId);

        void loadFreightRule(String memberId, long storeId, double skuMaterialId, double amount);

        void loadLikeInfo(String memberId, long storeId);

        void loadRecipe(String skuId, long storeId);

        void loadComment(long skuId);

        void loadGoodsAtmosphere(String memberId, long skuId);

        /**
         * Takes only the member and store ids, the same keys used by most of the single loaders
         * above.
         */
        void loadAllData(String memberId, long storeId);
    }
}
