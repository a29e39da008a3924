/*
 * Loads and coordinates the data for a product detail screen and hands it to the view. loadAllData
 * works out the user's position, clears eleven loaded flags, shows a placeholder shimmer once, and
 * then fires many independent requests through ProductDetailModel. Each gating request stores its
 * result in a public field and sets its flag on both success and failure, then calls
 * renderWhenLoaded. That method sends everything to the view in one call once all eleven flags are
 * true. Other requests, such as add-to-cart, coupons, notices, recipes or the address list, report
 * straight to the view, and two nested callback classes forward cart responses through a presenter
 * assigned to them.
 */
package com.jy.t11.home.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.aservice.address.AddressBean;
import com.jy.t11.core.aservice.cart.CartBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommentBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ProductDetailBean;
import com.jy.t11.core.bean.PromtDetailBean;
import com.jy.t11.core.bean.RecipeDetailBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.bean.UserLocationInfoBean;
import com.jy.t11.core.bean.reverse.ReserveListBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.T11RxDisposableObserver;
import com.jy.t11.core.manager.AMapManager;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.model.AddressModel;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.LocationUtils;
import com.jy.t11.home.R;
import com.jy.t11.home.bean.DetailCouponInfoBean;
import com.jy.t11.home.bean.FreightRuleBean;
import com.jy.t11.home.bean.GoodsAddAtmosphereBean;
import com.jy.t11.home.bean.HomeBean;
import com.jy.t11.home.bean.MemberInfoBean;
import com.jy.t11.home.bean.ProductDetailSaleRankBean;
import com.jy.t11.home.bean.ProductLikeBean;
import com.jy.t11.home.bean.SkuDetailServerBean;
import com.jy.t11.home.contract.ProductDetailContract;
import com.jy.t11.home.model.ProductDetailModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The public loaded flags and result fields are shared state: request callbacks write them and
 * renderWhenLoaded reads them together. They survive reloads, so a failed request leaves the
 * previous result in its field unless its callback clears it.
 */
public class ProductDetailPresenter extends BasePresenter<ProductDetailContract.View> implements ProductDetailContract.Presenter {


    /**************************************渲染详情************************************************/
    /**
     * 促销信息
     */
    public boolean promotionLoaded;
    /**
     * 商品详情
     */
    public boolean detailLoaded;
    /**
     * 服务信息
     */
    public boolean serviceLoaded;
    /**
     * 首页广告页
     */
    public boolean homeLoaded;
    /**
     * 优惠券信息
     */
    public boolean couponLoaded;
    /**
     * 收藏
     */
    public boolean favoriteLoaded;
    /**
     * 点赞
     */
    public boolean likeLoaded;
    /**
     * 商品推荐
     */
    public boolean recommendLoaded;
    /**
     * 查询运费规则
     */
    public boolean freightLoaded;
    /**
     * sku销售段位
     */
    public boolean saleRankLoaded;
    /**
     * 查询商品评论结果
     */
    public boolean commentLoaded;
    /**
     * Set the first time loadAllData runs and never cleared here, so the shimmer is shown at most
     * once per presenter even across reloads. renderWhenLoaded hides it after every complete load.
     */
    public boolean shimmerShown;

    /**
     * Results of the gating requests, passed as one batch to onGetProductDetailInfoSuccess. Each
     * stays null or false until its request first succeeds.
     */
    public ProductDetailBean productDetail;
    public MemberInfoBean memberInfo;
    public boolean isFavorite;
    public boolean deliverable;
    public List<HomeBean> homeList;
    public DetailCouponInfoBean couponInfo;
    public ProductLikeBean likeInfo;
    public List<RecommendBean> recommendList;
    public FreightRuleBean freightRule;
    public ProductDetailSaleRankBean saleRank;
    public List<SkuDetailServerBean> skuServerList;
    public CommentBean comment;

    /**
     * 加购检查结果，0 表示可加入购物车
     */
    public int checkStatus;
    /**************************************渲染详情************************************************/


    public ProductDetailModel productModel = null;
    public AddressModel addressModel = null;
    /**
     * Filled by loadAllData before any request is sent. userLatitude and userLongitude go to the
     * delivery check, and userCity goes to the service check in loadFreightRule.
     */
    public UserLocationInfoBean userLocation;
    public double userLatitude;//纬度
    public double userLongitude;//经度
    public String userCity;


    /**
     * Starts with every loaded flag false and checkStatus 0, so no callback can render the page
     * before loadAllData has cleared and refilled the flags.
     */
    public ProductDetailPresenter() {
        this.productModel = new ProductDetailModel();
        this.addressModel = new AddressModel();
        this.detailLoaded = false;
        this.promotionLoaded = false;
        this.serviceLoaded = false;
        this.homeLoaded = false;
        this.couponLoaded = false;
        this.favoriteLoaded = false;
        this.likeLoaded = false;
        this.recommendLoaded = false;
        this.freightLoaded = false;
        this.saleRankLoaded = false;
        this.commentLoaded = false;
        this.checkStatus = 0;
    }

    @Override
    public void onStart() {
        productModel.cancel();
        addressModel.cancel();
    }

    /**
     * Returns without a request when no view is attached, because both callbacks call the view.
     * The cart from the response goes to onAddCartSuccess.
     */
    @Override
    public void addToCart(Map<String, Object> params) {
        if (!isAttached()) return;
        productModel.addSkusToCart(params, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> response) {
                view.onAddCartSuccess(response.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.onFailure(error);
            }
        });
    }

    /**
     * Failures are ignored, so the view only hears about a successful address list.
     */
    @Override
    public void loadAddress() {
        if (!isAttached()) return;
        addressModel.getAddressList(new OkHttpRequestCallback<ArrBean<AddressBean>>() {
            @Override
            public void success(ArrBean<AddressBean> arr) {
                view.onGetAddressSuccess(arr);
            }

            @Override
            public void failure(ApiBean error) {

            }
        });
    }

    /**
     * Both outcomes go to coupon-specific view callbacks rather than the shared onFailure.
     */
    @Override
    public void loadCouponInfo(String memberId, long storeId, long id) {
        if (!isAttached()) return;
        productModel.receiveCouponFromSkuDetail(memberId, storeId, id, new OkHttpRequestCallback<ObjBean>() {
            @Override
            public void success(ObjBean data) {
                view.onGetCouponSuccess(data);
            }

            @Override
            public void failure(ApiBean error) {
                view.onGetCouponError(error);
            }
        });
    }

    @Override
    public void sendNotice(String memberId, String skuNoticeType, long skuId) {
        if (!isAttached()) return;
        productModel.submitSkuNotice(memberId, skuNoticeType, skuId, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean data) {
                view.onNoticeSuccess(data);
            }

            @Override
            public void failure(ApiBean error) {
                view.onFailure(error);
            }
        });
    }

    /**
     * Gating request for serviceLoaded. The fastjson TypeReference gives the callback the full
     * generic type, so the Boolean inside ObjBean can be parsed. On failure, deliverable keeps its
     * previous value, which is false on the first load.
     */
    @Override
    public void loadDeliverable(String memberId, long storeId, double lat, double lng) {
        productModel.queryInstantDelivery(memberId, storeId, lat, lng, new OkHttpRequestCallback<ObjBean<Boolean>>(new TypeReference<ObjBean<Boolean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<Boolean> data) {
                serviceLoaded = true;
                deliverable = data.getData();
                renderWhenLoaded();
            }

            @Override
            public void failure(ApiBean error) {
                serviceLoaded = true;
                renderWhenLoaded();
            }
        });
    }

    /**
     * Not part of the render gate. The list is cached in skuServerList and also sent straight to
     * the view, and failures are dropped.
     */
    @Override
    public void loadSkuServer(long storeId, String memberId, int groupServiceType) {
        productModel.querySkuDetailServer(storeId, memberId, groupServiceType, new OkHttpRequestCallback<ArrBean<SkuDetailServerBean>>() {
            @Override
            public void success(ArrBean<SkuDetailServerBean> data) {
                skuServerList = data.getData();
                view.getServerSuccess(skuServerList);
            }

            @Override
            public void failure(ApiBean error) {

            }
        });
    }

    /**
     * Attachment is checked only on failure. The error is always shown first, and only for status
     * M07652 is the view also told to close the screen with the server's message.
     */
    @Override
    public void loadReserveDetail(long reserveId) {
        productModel.queryReserveSkuDetail(reserveId, new OkHttpRequestCallback<ObjBean<ReserveListBean>>() {
            @Override
            public void success(ObjBean<ReserveListBean> data) {
                view.getReverseDetailSuccess(data.getData());
            }

            @Override
            public void failure(ApiBean error) {
                if (!isAttached())
                    return;
                view.onFailure(error);
                if (error.getRtnStatus().equals("M07652")) {
                    view.errorFinishActivity(error.getRtnMsg());
                }

            }
        });
    }

    /**
     * Main gating request, covering productDetail and detailLoaded. A failure still sets
     * detailLoaded, so the page can render with productDetail null or left over from the previous
     * load, and the view has to cope with that.
     */
    @Override
    public void loadProductDetail(String memberId, long storeId) {
        productModel.loadSkuDetail(memberId, storeId, new OkHttpRequestCallback<ObjBean<ProductDetailBean>>(true, new TypeReference<ObjBean<ProductDetailBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<ProductDetailBean> response) {
                detailLoaded = true;
                productDetail = response.getData();
                renderWhenLoaded();
            }

            @Override
            public void failure(ApiBean error) {
                detailLoaded = true;
                renderWhenLoaded();
            }
        });
    }

    @Override
    public void loadWxProgramCode(String url, String extParam) {
        if (!isAttached()) return;
        productModel.getSpCode(url, extParam, new OkHttpRequestCallback<ObjBean<String>>() {
            @Override
            public void success(ObjBean<String> response) {
                view.onGetWxProgramCodeSuccess(response.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.onFailure(error);
            }
        });
    }

    @Override
    public void likeProducts(List<Long> ids) {
        if (!isAttached()) return;
        productModel.likeOrViewSku(ids, new OkHttpRequestCallback<ObjBean<ProductLikeBean>>() {
            @Override
            public void success(ObjBean<ProductLikeBean> data) {
                view.onLikeProductSuccess(data.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.onFailure(error);
            }
        });
    }

    /**
     * Sends the same queryLikeCount request as loadLikeInfo, but reports directly to the view and
     * never touches likeLoaded or likeInfo. Calling it therefore never triggers a page render.
     */
    @Override
    public void loadLikeCount(String memberId, long storeId) {
        productModel.queryLikeCount(memberId, storeId, new OkHttpRequestCallback<ObjBean<ProductLikeBean>>() {
            @Override
            public void success(ObjBean<ProductLikeBean> data) {
                view.onQueryLikeCountSuccess(data.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.onFailure(error);
            }
        });
    }

    /**
     * Sets no loaded flag. loadAllData calls markPromotionLoaded right after it, so the promotion
     * reaches the view separately through onGetPromSuccess, before or after the page renders.
     * Failures are dropped.
     */
    @Override
    public void loadPromotion(String memberId, long storeId) {
        productModel.queryCommodityDetailPromt(memberId, storeId, new OkHttpRequestCallback<ObjBean<PromtDetailBean>>(new TypeReference<ObjBean<PromtDetailBean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<PromtDetailBean> data) {
                view.onGetPromSuccess(data.getData());
            }

            @Override
            public void failure(ApiBean error) {

            }
        });
    }

    /**
     * Gating request for couponLoaded. A failure still sets the flag and keeps any earlier
     * couponInfo.
     */
    @Override
    public void loadCoupon(String memberId, long storeId) {
        productModel.queryBlacklistInfo(memberId, storeId, new OkHttpRequestCallback<ObjBean<DetailCouponInfoBean>>() {
            @Override
            public void success(ObjBean<DetailCouponInfoBean> data) {
                couponLoaded = true;
                couponInfo = data.getData();
                renderWhenLoaded();
            }

            @Override
            public void failure(ApiBean error) {
                couponLoaded = true;
                renderWhenLoaded();
            }
        });
    }

    /**
     * A failure is reported as a success with a null cart, so onGetTakeSelfCartSuccess must accept
     * null.
     */
    @Override
    public void loadTakeSelfCart(String memberId) {
        if (!isAttached()) return;
        productModel.loadBuyerCart(memberId, new OkHttpRequestCallback<ObjBean<CartBean>>() {
            @Override
            public void success(ObjBean<CartBean> response) {
                view.onGetTakeSelfCartSuccess(response.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.onGetTakeSelfCartSuccess(null);
            }
        });
    }

    /**
     * Skips the server and reports 0 when skuIds is empty or equal to the selected location id.
     * Otherwise the server result decides: success gives 0, and a failure maps its status code,
     * for example M00141 gives 2, M00140 gives -3, M00148 gives -2, and any other status gives -1.
     * The value is also kept in checkStatus, which renderWhenLoaded passes to the view.
     */
    @Override
    public void checkSkuCanAddCar(String memberId, String skuIds) {
        String selectedId = StoreOptionManager.getInstance().getSelectedLocationId();//当前选中的门店id
        if (TextUtils.isEmpty(skuIds) || TextUtils.equals(selectedId, skuIds)) {
            checkStatus = 0;
            view.checkSkuCanAddCarSuccess(checkStatus);
            return;
        }
        productModel.checkSkuAddCartMultiStore(memberId, skuIds, selectedId, new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean apiBean) {
                checkStatus = 0;
                view.checkSkuCanAddCarSuccess(checkStatus);
            }

            @Override
            public void failure(ApiBean error) {

                if (TextUtils.equals(error.getRtnStatus(), "M00140")) {
                    checkStatus = -3;
                } else if (TextUtils.equals(error.getRtnStatus(), "M00141")) {
                    checkStatus = 2;
                } else if (TextUtils.equals(error.getRtnStatus(), "M00148")) {
                    checkStatus = -2;
                } else {
                    checkStatus = -1;
                }
                view.checkSkuCanAddCarSuccess(checkStatus);
            }
        });
    }

    /**
     * Unlike most gating loaders, a failure sets saleRank to null, so a rank from an earlier load
     * is not rendered again.
     */
    @Override
    public final void loadSaleRank(String memberId, long storeId) {
        productModel.querySkuBdInfo(memberId, storeId, new OkHttpRequestCallback<ObjBean<ProductDetailSaleRankBean>>() {
            @Override
            public void success(ObjBean<ProductDetailSaleRankBean> data) {
                saleRankLoaded = true;
                saleRank = data.getData();
                renderWhenLoaded();
            }

            @Override
            public void failure(ApiBean error) {
                saleRankLoaded = true;
                saleRank = null;
                renderWhenLoaded();
            }
        });
    }

    /**
     * Every gating callback calls this method, but only the call that sets the last missing flag
     * reaches the view. For example, if ten requests have finished and the comment request then
     * fails, its failure sets commentLoaded and this call renders. Any further gating callback
     * while all flags are still true renders again, until loadAllData clears them.
     */
    public final void renderWhenLoaded() {
        if (detailLoaded
                && favoriteLoaded
                && promotionLoaded
                && serviceLoaded
                && homeLoaded
                && couponLoaded
                && likeLoaded
                && recommendLoaded
                && freightLoaded
                && saleRankLoaded
                && commentLoaded) {
            view.onGetProductDetailInfoSuccess(productDetail, isFavorite, memberInfo, deliverable, homeList, couponInfo, likeInfo, recommendList, freightRule, saleRank, checkStatus, comment);
            // Runs after each complete render and clears the placeholder with a transparent
            // colour.
            view.hideShimmer(R.color.transparent);
        }
    }

    /**
     * Gating request for recommendLoaded. A failure sets the flag and leaves recommendList as it
     * was.
     */
    @Override
    public void loadRecommend(String memberId, List<Long> skuIds) {
        productModel.querySkuDetailRecommends(memberId, skuIds, new OkHttpRequestCallback<ArrBean<RecommendBean>>() {
            @Override
            public void success(ArrBean<RecommendBean> data) {
                recommendLoaded = true;
                recommendList = data.getData();
                renderWhenLoaded();
            }

            @Override
            public void failure(ApiBean error) {
                recommendLoaded = true;
                renderWhenLoaded();
            }
        });
    }


    /**
     * Gating request for favoriteLoaded. The TypeReference lets the Boolean body be parsed, and a
     * failure leaves isFavorite unchanged.
     */
    @Override
    public void loadFavorite(String memberId, long storeId) {
        productModel.queryBuyerStepStatus(memberId, storeId, new OkHttpRequestCallback<ObjBean<Boolean>>(new TypeReference<ObjBean<Boolean>>() {
        }.getType()) {
            @Override
            public void success(ObjBean<Boolean> response) {
                favoriteLoaded = true;
                isFavorite = response.getData();
                renderWhenLoaded();
            }

            @Override
            public void failure(ApiBean error) {
                favoriteLoaded = true;
                renderWhenLoaded();
            }
        });
    }

    /**
     * The second argument is 1 when StoreOptionManager reports the service as available for these
     * values and for the userCity resolved by loadAllData, otherwise 0. Because userCity is read
     * here, the location has to be resolved before this request is made.
     */
    @Override
    public final void loadFreightRule(String memberId, long storeId, double skuMaterialId, double amount) {
        productModel.getProdDeliveryInfo(memberId, StoreOptionManager.getInstance().isServiceAvailable(skuMaterialId, amount, userCity) ? 1 : 0, storeId, skuMaterialId, amount, new OkHttpRequestCallback<ObjBean<FreightRuleBean>>() {
            @Override
            public void success(ObjBean<FreightRuleBean> data) {
                freightLoaded = true;
                freightRule = data.getData();
                renderWhenLoaded();
            }

            @Override
            public void failure(ApiBean error) {
                freightLoaded = true;
                renderWhenLoaded();
            }
        });
    }

    /**
     * Gating counterpart of loadLikeCount. It stores likeInfo and sets likeLoaded on either
     * outcome before calling renderWhenLoaded.
     */
    @Override
    public final void loadLikeInfo(String memberId, long storeId) {
        productModel.queryLikeCount(memberId, storeId, new OkHttpRequestCallback<ObjBean<ProductLikeBean>>() {
            @Override
            public void success(ObjBean<ProductLikeBean> data) {
                likeLoaded = true;
                likeInfo = data.getData();
                renderWhenLoaded();
            }

            @Override
            public void failure(ApiBean error) {
                likeLoaded = true;
                renderWhenLoaded();
            }
        });
    }

    /**
     * Reports directly to the view, including failures, and does not gate rendering.
     */
    @Override
    public void loadRecipe(String skuId, long storeId) {
        productModel.querySkuRecipeInfo(skuId, storeId, new OkHttpRequestCallback<ArrBean<RecipeDetailBean>>() {
            @Override
            public void success(ArrBean<RecipeDetailBean> data) {
                view.onGetRecipeSuccess(data.getData());
            }

            @Override
            public void failure(ApiBean error) {
                view.onFailure(error);
            }
        });
    }


    /**
     * Gating request for commentLoaded. Like loadSaleRank, a failure clears comment to null
     * instead of keeping the previous value.
     */
    @Override
    public final void loadComment(long skuId) {
        productModel.querySkuEvaluate(skuId, new OkHttpRequestCallback<ObjBean<CommentBean>>() {
            @Override
            public void success(ObjBean<CommentBean> data) {
                commentLoaded = true;
                comment = data.getData();
                renderWhenLoaded();
            }

            @Override
            public void failure(ApiBean error) {
                commentLoaded = true;
                comment = null;
                renderWhenLoaded();
            }
        });
    }

    /**
     * Not gated. Success goes straight to the view and failures are dropped.
     */
    @Override
    public void loadGoodsAtmosphere(String memberId, long skuId) {
        productModel.loadCategorySkuExtInfo(memberId, skuId, new OkHttpRequestCallback<ObjBean<GoodsAddAtmosphereBean>>() {
            @Override
            public void success(ObjBean<GoodsAddAtmosphereBean> data) {
                view.onGetGoodsAddAtmosphereSuccess(data.getData());
            }

            @Override
            public void failure(ApiBean error) {

            }
        });
    }

    /**
     * Uses RxJava instead of an OkHttp callback. The request is subscribed on the io scheduler and
     * its result is observed on the Android main thread. Both the success and error paths set
     * homeLoaded before calling renderWhenLoaded.
     */
    public void loadHomeList(String memberId) {
        productModel.observeAdPlaceInfo("5", "10", memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ArrBean<HomeBean>>() {

                    @Override
                    public void onSuccessCallBack(ArrBean<HomeBean> arrDataBean) {
                        homeLoaded = true;
                        homeList = arrDataBean.getData();
                        renderWhenLoaded();
                    }

                    @Override
                    public void onErrorCallBack(ApiBean errorDataBean) {
                        homeLoaded = true;
                        renderWhenLoaded();
                    }
                });
    }

    /**
     * Order matters here. The location is resolved before loadDeliverable and loadFreightRule read
     * it, and all eleven flags are cleared before any request starts, so a reload waits again for
     * every gating result before rendering.
     */
    @Override
    public void loadAllData(String memberId, long storeId) {
        if (!isAttached())
            return;
        // The position falls back in this order: the saved location info, then the map manager's
        // device position when location services are on, then the selected store's coordinates,
        // and finally fixed default coordinates and city.
        userLocation = AppConfigManager.getInstance().getLocationInfo();
        if (userLocation != null) {
            userLatitude = userLocation.userLatitude;
            userLongitude = userLocation.userLongitude;
            userCity = userLocation.userCity;
        } else {
            if (LocationUtils.isLocationEnabled()) {
                AMapManager aMapManager = AMapManager.getInstance();
                userLatitude = aMapManager.getLatitude();
                userLongitude = aMapManager.getLongitude();
                userCity = aMapManager.city;
            } else {
                LocationListBean selectedStore = StoreOptionManager.getInstance().getSelectedLocation();
                if (selectedStore != null) {
                    userLatitude = selectedStore.getDimension();
                    userLongitude = selectedStore.getLongitude();
                    userCity = selectedStore.getCity();
                } else {
                    userLatitude = 39.9;
                    userLongitude = 116.3;
                    userCity = "北京市";
                }
            }
        }
        this.detailLoaded = false;
        this.favoriteLoaded = false;
        this.promotionLoaded = false;
        this.serviceLoaded = false;
        this.homeLoaded = false;
        this.couponLoaded = false;
        this.likeLoaded = false;
        this.recommendLoaded = false;
        this.freightLoaded = false;
        this.saleRankLoaded = false;
        this.commentLoaded = false;

        if (!shimmerShown) {
            shimmerShown = true;
            view.showShimmer(R.color.color_f4f4f4);
        }

        loadFavorite(memberId, storeId);
        loadProductDetail(memberId, storeId);
        loadPromotion(memberId, storeId);
        // Marks promotion as loaded immediately, because loadPromotion never sets promotionLoaded.
        // Without this call the render gate would never open.
        markPromotionLoaded();
        loadDeliverable(memberId, storeId, userLatitude, userLongitude);
        loadHomeList(memberId);
        loadCoupon(memberId, storeId);
        loadLikeInfo(memberId, storeId);
        List<Long> recommendIds = new ArrayList<>();
        recommendIds.add(storeId);
        loadRecommend(memberId, recommendIds);
        loadFreightRule(memberId, storeId, userLatitude, userLongitude);
        loadSaleRank(memberId, storeId);
        loadComment(storeId);
        loadRecipe(memberId, storeId);
        loadGoodsAtmosphere(memberId, storeId);

    }

    /**
     * Calls renderWhenLoaded in case promotion was the last flag still missing.
     */
    public final void markPromotionLoaded() {
        promotionLoaded = true;
        renderWhenLoaded();
    }

    /**
     * The class is static, so it reaches the presenter only through the public field, which must
     * be assigned before a response arrives. Success goes to onBuyConfirmSuccess and failure goes
     * to onFailure.
     */
    public static class BuyConfirmCartCallback extends OkHttpRequestCallback<ObjBean<CartBean>> {

        public ProductDetailPresenter presenter;

        @Override
        public void success(ObjBean<CartBean> response) {
            presenter.view.onBuyConfirmSuccess(response.getData());
        }

        @Override
        public void failure(ApiBean error) {
            presenter.view.onFailure(error);
        }
    }

    /**
     * Same pattern as BuyConfirmCartCallback. Unlike loadTakeSelfCart, it reports failures through
     * onFailure rather than passing a null cart.
     */
    public static class TakeSelfCartCallback extends OkHttpRequestCallback<ObjBean<CartBean>> {

        public ProductDetailPresenter presenter;

        @Override
        public void success(ObjBean<CartBean> response) {
            presenter.view.onGetTakeSelfCartSuccess(response.getData());
        }

        @Override
        public void failure(ApiBean error) {
            presenter.view.onFailure(error);
        }
    }
}
