/*
 * Drives the user page. The load methods ask UserModel for one section each, hand the result or
 * failure to UserContract.View and, for six sections, serialize the data into SPManager under a
 * key prefixed by the current user id. loadOfflineData reads those same six keys back when the
 * device has no connection. It parses each one into its bean type and routes it to the view
 * callback the live request uses. Each static view accessor returns the presenter's view field,
 * and the anonymous callbacks reach the view through them. Cache writes and offline reads run on
 * the RxJava io scheduler, and offline results are delivered on the Android main thread.
 */
package com.jy.t11.my.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jy.t11.core.APP;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.GiftRechargeBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RenewBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.T11RxDisposableObserver;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.NetWorkUtil;
import com.jy.t11.core.view.BaseView;
import com.jy.t11.my.bean.ActiveResBean;
import com.jy.t11.my.bean.CardResBean;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.bean.MerchantBean;
import com.jy.t11.my.bean.OrderStateCountWrapBean;
import com.jy.t11.my.bean.SignBean;
import com.jy.t11.my.contract.UserContract;
import com.jy.t11.my.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the user page. Each load method fetches one section, passes the result to the view
 * and stores its data in SPManager, so loadOfflineData can show it again when offline.
 */
public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {

    /**
     * Single model instance that every request here goes through; onStart also calls cancel on it.
     */
    public UserModel userModel = new UserModel();
    /**
     * 缓存的key的前缀，如果没登录，就是空串，登录后就是用户id
     */
    public String cacheKeyPrefix = "";

    /**
     * Returns the presenter's view field unchanged. Every static accessor below does the same, and
     * each call site casts the result to UserContract.View before calling the section's callback.
     */
    public static BaseView cardView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView memberInfoFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView orderStateNextView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView memberInfoNextView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView giftRechargeNextView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView orderStateSuccessView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView orderStateFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView signSuccessView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView signFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView subscribeFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView storeListView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView giftRechargeSuccessView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView giftRechargeFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView storeListFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView cancelStoreSuccessView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView attentionFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView memberCardsLoadingView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView memberCardsSuccessView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView memberCardsFailLoadingView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView memberCardsFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView activeLoadingView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView activeSuccessView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView activeFailLoadingView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView memberInfoSuccessView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView activeFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView msgSuccessView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView msgFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView renewLoadingView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView renewSuccessView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView renewFailLoadingView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView renewFailView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView renewNextView(UserPresenter presenter) {
        return presenter.view;
    }

    public static BaseView activeNextView(UserPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void onStart() {
        // Starting only calls cancel on the shared model. No section is loaded here, so the page
        // must call the load methods itself.
        userModel.cancel();
    }

    public void loadAdPlace() {
        if (!isAttached()) {
            return;
        }
        // The request path doubles as the loading tag. Both callbacks hide with the same string,
        // so the indicator is cleared whether the call succeeds or fails.
        view.showLoading("market-rpc/IAdPlaceRpcService/queryCommunityAdPlace");
        userModel.queryCommunityAdPlace(new OkHttpRequestCallback<ObjBean<ActiveResBean>>() {

            @Override
            public void success(ObjBean<ActiveResBean> bean) {
                ((UserContract.View) activeLoadingView(UserPresenter.this)).hideLoading("market-rpc/IAdPlaceRpcService/queryCommunityAdPlace");
                ((UserContract.View) activeSuccessView(UserPresenter.this)).onGetActiveSuccess(bean.getData());
                // Only the inner data object is stored, so the cached JSON is an ActiveResBean,
                // the type loadOfflineData parses it back into.
                if (bean != null) {
                    cacheBean(bean.getData(), "market-rpc/IAdPlaceRpcService/queryCommunityAdPlace");
                }
            }

            @Override
            public void failure(ApiBean bean) {
                ((UserContract.View) activeFailLoadingView(UserPresenter.this)).hideLoading("market-rpc/IAdPlaceRpcService/queryCommunityAdPlace");
                ((UserContract.View) activeFailView(UserPresenter.this)).onFailure(bean);
            }
        });

    }

    public void loadMemberCards() {
        if (!isAttached()) {
            return;
        }
        // Same tag pairing as loadAdPlace: shown here, and hidden with the identical path in
        // success and failure.
        view.showLoading("market-vip/IMemberInfoRpcService/getMemberCardsInfo");
        userModel.getMemberCards(new OkHttpRequestCallback<ObjBean<CardResBean>>() {

            @Override
            public void success(ObjBean<CardResBean> bean) {
                ((UserContract.View) memberCardsLoadingView(UserPresenter.this)).hideLoading("market-vip/IMemberInfoRpcService/getMemberCardsInfo");
                ((UserContract.View) memberCardsSuccessView(UserPresenter.this)).onQueryMemberCardsSuccess(bean.getData());
                // Null data is not written, so an earlier cached copy is kept when the response
                // carries no data; cacheBean would also drop null on its own.
                if (bean.getData() != null) {
                    cacheBean(bean.getData(), "market-vip/IMemberInfoRpcService/getMemberCardsInfo");
                }
            }

            @Override
            public void failure(ApiBean bean) {
                ((UserContract.View) memberCardsFailLoadingView(UserPresenter.this)).hideLoading("market-vip/IMemberInfoRpcService/getMemberCardsInfo");
                ((UserContract.View) memberCardsFailView(UserPresenter.this)).onFailure(bean);

            }
        });
    }

    public void loadMemberInfo() {
        if (!isAttached()) return;

        // No loading indicator is shown for member info, unlike the ad place, cards and renew
        // sections.
        userModel.getMemberCenterInfo(new OkHttpRequestCallback<ObjBean<MemberInfoBean>>() {
            @Override
            public void success(ObjBean<MemberInfoBean> bean) {
                ((UserContract.View) memberInfoSuccessView(UserPresenter.this)).onMemberInfoSuccess(bean.getData());
                if (bean != null) {
                    cacheBean(bean.getData(), "market-vip/IMemberInfoRpcService/getMemberCenterInfo");
                }
            }

            // Failure is reported through the success callback with null, so the view has to treat
            // a null MemberInfoBean as no data. The error bean itself is not passed on.
            @Override
            public void failure(ApiBean bean) {
                ((UserContract.View) memberInfoFailView(UserPresenter.this)).onMemberInfoSuccess(null);
            }
        });
    }

    public void loadMemberRenew() {
        if (!isAttached()) {
            return;
        }
        // Renew follows the ad place pattern: a tagged loading indicator, caching of the inner
        // data on success, and onFailure with the error bean.
        view.showLoading("ty-market/IScrmRenewRpcService/getUserRenewInfo");
        userModel.getUserRenewInfo(new OkHttpRequestCallback<ObjBean<RenewBean>>() {
            @Override
            public void success(ObjBean<RenewBean> bean) {
                ((UserContract.View) renewLoadingView(UserPresenter.this)).hideLoading("ty-market/IScrmRenewRpcService/getUserRenewInfo");
                ((UserContract.View) renewSuccessView(UserPresenter.this)).onMemberRenewSuccess(bean.getData());
                if (bean != null) {
                    cacheBean(bean.getData(), "ty-market/IScrmRenewRpcService/getUserRenewInfo");
                }
            }

            @Override
            public void failure(ApiBean bean) {

                ((UserContract.View) renewFailLoadingView(UserPresenter.this)).hideLoading("ty-market/IScrmRenewRpcService/getUserRenewInfo");
                ((UserContract.View) renewFailView(UserPresenter.this)).onFailure(bean);
            }
        });


    }

    public void loadUnreadMessageCount() {
        // A logged-out user gets a null count at once and no request is made.
        if (!UserManager.getInstance().isLoggedIn()) {
            view.onMsgSuccess(null);
            return;
        }

        // The request runs on the io scheduler and results arrive on the main thread, where the
        // view callbacks run. The count is never cached, so loadOfflineData cannot restore it.
        userModel.messageCountObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ObjBean<String>>() {
                    @Override
                    public void onSuccessCallBack(ObjBean<String> bean) {

                        ((UserContract.View) msgSuccessView(UserPresenter.this)).onMsgSuccess(bean.getData());
                    }

                    // Errors map to the same null value as the logged-out case, so the view sees
                    // both alike.
                    @Override
                    public void onErrorCallBack(ApiBean bean) {
                        ((UserContract.View) msgFailView(UserPresenter.this)).onMsgSuccess(null);
                    }
                });
    }

    public void loadGiftRecharge() {
        if (!isAttached()) return;

        // Like member info, no loading indicator is shown. Unlike it, failures go to onFailure
        // with the error bean.
        userModel.queryUserAssets(new OkHttpRequestCallback<ObjBean<GiftRechargeBean>>() {
            @Override
            public void success(ObjBean<GiftRechargeBean> bean) {
                ((UserContract.View) giftRechargeSuccessView(UserPresenter.this)).onGiftRechargeSuccess(bean.getData());
                if (bean != null) {
                    cacheBean(bean.getData(), "market-app/IAppGiftCardComplexRpcService/queryUserAssets");
                }
            }

            @Override
            public void failure(ApiBean bean) {
                ((UserContract.View) giftRechargeFailView(UserPresenter.this)).onFailure(bean);
            }
        });

    }

    public void loadOfflineData() {

        // Runs only while attached and with no connection. When online it returns at once and
        // leaves the live load methods to fill the page.
        if (!isAttached() || NetWorkUtil.isNetworkConnected(APP.getApp().getApplicationContext())) {
            return;
        }
        // The prefix is the current user id, or empty when no user id is set, matching the key
        // cacheBean builds.
        String userId = UserManager.getInstance().getUserId();
        cacheKeyPrefix = TextUtils.isEmpty(userId) ? "" : userId;


        // Reads run on the io scheduler. Each entry that is present is parsed with fastjson into
        // its bean type and emitted in a fixed order: gift recharge, member info, order counts,
        // member cards, ad place, renew. Missing or empty entries are skipped, so a section that
        // was never cached keeps whatever the view already shows. An exception thrown while
        // parsing goes to onError and stops the entries after it.
        Observable.create(new ObservableOnSubscribe<Bean>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(ObservableEmitter<Bean> emitter) throws Exception {
                //礼品卡缓存数据
                String giftRechargeCacheStr = SPManager.getInstance().getString(cacheKeyPrefix + "market-app/IAppGiftCardComplexRpcService/queryUserAssets");
                if (!TextUtils.isEmpty(giftRechargeCacheStr)) {
                    emitter.onNext(JSON.parseObject(giftRechargeCacheStr, GiftRechargeBean.class));
                }

                //用户信息
                String userCenterCacheStr = SPManager.getInstance().getString(cacheKeyPrefix + "market-vip/IMemberInfoRpcService/getMemberCenterInfo");
                if (!TextUtils.isEmpty(userCenterCacheStr)) {
                    emitter.onNext(JSON.parseObject(userCenterCacheStr, MemberInfoBean.class));
                }

                //订单信息
                String orderCenterCacheStr = SPManager.getInstance().getString(cacheKeyPrefix + "s11-oms/IOrderQueryRpcService/getOrderStateCountInfo");
                if (!TextUtils.isEmpty(orderCenterCacheStr)) {
                    emitter.onNext(JSON.parseObject(orderCenterCacheStr, OrderStateCountWrapBean.class));
                }

                //会员权益卡
                String memberCardsCacheStr = SPManager.getInstance().getString(cacheKeyPrefix + "market-vip/IMemberInfoRpcService/getMemberCardsInfo");
                if (!TextUtils.isEmpty(memberCardsCacheStr)) {
                    emitter.onNext(JSON.parseObject(memberCardsCacheStr, CardResBean.class));
                }

                //活动信息
                String activeCacheStr = SPManager.getInstance().getString(cacheKeyPrefix + "market-rpc/IAdPlaceRpcService/queryCommunityAdPlace");
                if (!TextUtils.isEmpty(activeCacheStr)) {
                    emitter.onNext(JSON.parseObject(activeCacheStr, ActiveResBean.class));
                }
                //续费缓存
                String renewCacheStr = SPManager.getInstance().getString(cacheKeyPrefix + "ty-market/IScrmRenewRpcService/getUserRenewInfo");
                if (!TextUtils.isEmpty(renewCacheStr)) {
                    emitter.onNext(JSON.parseObject(renewCacheStr, RenewBean.class));
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bean bean) {
                        // Dispatches on runtime type to the same view method the live request
                        // uses, so cached and fresh data render alike. For example, a RenewBean
                        // parsed from the renew key reaches onMemberRenewSuccess. Any other Bean
                        // subtype is ignored.
                        if (bean instanceof RenewBean) {
                            ((UserContract.View) renewNextView(UserPresenter.this)).onMemberRenewSuccess((RenewBean) bean);
                        } else if (bean instanceof ActiveResBean) {
                            ((UserContract.View) activeNextView(UserPresenter.this)).onGetActiveSuccess((ActiveResBean) bean);
                        } else if (bean instanceof CardResBean) {
                            ((UserContract.View) cardView(UserPresenter.this)).onQueryMemberCardsSuccess((CardResBean) bean);
                        } else if (bean instanceof OrderStateCountWrapBean) {
                            ((UserContract.View) orderStateNextView(UserPresenter.this)).onQueryOrderStateCountInfoSuccess((OrderStateCountWrapBean) bean);
                        } else if (bean instanceof MemberInfoBean) {
                            ((UserContract.View) memberInfoNextView(UserPresenter.this)).onMemberInfoSuccess((MemberInfoBean) bean);
                        } else if (bean instanceof GiftRechargeBean) {
                            ((UserContract.View) giftRechargeNextView(UserPresenter.this)).onGiftRechargeSuccess((GiftRechargeBean) bean);
                        }
                    }

                    // Errors, including parse failures from the reader above, end the stream here
                    // without any view callback.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    public void signIn() {
        if (!isAttached()) return;

        // The share result is not passed to the view. Success instead reloads member info and gift
        // recharge, and each of those caches its section again.
        userModel.sharePoster(new OkHttpRequestCallback<ApiBean>() {
            @Override
            public void success(ApiBean bean) {
                loadMemberInfo();
                loadGiftRecharge();
            }

            @Override
            public void failure(ApiBean bean) {
                ((UserContract.View) subscribeFailView(UserPresenter.this)).onFailure(bean);
            }
        });

    }

    public void loadOrderStateCount() {
        if (!isAttached()) {
            return;
        }
        // Order counts have no loading indicator. On success the inner data is cached for
        // loadOfflineData.
        userModel.getOrderStateCountInfo(new OkHttpRequestCallback<ObjBean<OrderStateCountWrapBean>>() {


            @Override
            public void success(ObjBean<OrderStateCountWrapBean> bean) {
                ((UserContract.View) orderStateSuccessView(UserPresenter.this)).onQueryOrderStateCountInfoSuccess(bean.getData());

                // Cached under the same key loadOfflineData reads for order counts.
                if (bean != null) {
                    cacheBean(bean.getData(), "s11-oms/IOrderQueryRpcService/getOrderStateCountInfo");
                }
            }

            @Override
            public void failure(ApiBean bean) {
                ((UserContract.View) orderStateFailView(UserPresenter.this)).onFailure(bean);
            }
        });

    }

    public void cancelStoreOrder(String storeId, final String orderNo) {
        // orderNo is final because the success callback reports it back to the view unchanged;
        // storeId and orderNo go to attentionMerchant as given.
        userModel.attentionMerchant(storeId, orderNo, new OkHttpRequestCallback<ObjBean<String>>() {

            @Override
            public void success(ObjBean<String> bean) {

                ((UserContract.View) cancelStoreSuccessView(UserPresenter.this)).onGetCancelStoreOrderState(orderNo);
            }

            @Override
            public void failure(ApiBean bean) {
                // Sets the request path on the error bean before handing it on, so the view's
                // failure handler can tell which request failed.
                bean.setUrl("market-rpc/IHomePageRpcService/attentionMerchant");
                ((UserContract.View) attentionFailView(UserPresenter.this)).onFailure(bean);
            }
        });
    }

    public void loadStoreOrderList(String ids, int pageIndex, int pageSize) {
        if (!isAttached()) {
            return;
        }
        // ids and the paging values pass through unchanged. The returned list goes straight to the
        // view and is not cached.
        userModel.queryStoreAttentionList(ids, pageIndex, pageSize, new OkHttpRequestCallback<ArrBean<MerchantBean>>() {
            @Override
            public void success(ArrBean<MerchantBean> bean) {
                ((UserContract.View) storeListView(UserPresenter.this)).onGetStoreOrderList(bean.getData());
            }

            @Override
            public void failure(ApiBean bean) {
                bean.setUrl("market-rpc/IHomePageRpcService/queryStoreAttentionList");
                ((UserContract.View) storeListFailView(UserPresenter.this)).onFailure(bean);
            }
        });
    }


    /**
     * Persists one section in the background for loadOfflineData. A null bean is dropped before
     * any work is scheduled.
     */
    public void cacheBean(final Bean bean, final String cacheKey) {
        if (bean == null) return;


        // Serialization and the SPManager write run on the io scheduler. The caller returns at
        // once, and the empty Consumer observes nothing, since no value is ever emitted.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // For example, with user id 42 and cacheKey
                // s11-oms/IOrderQueryRpcService/getOrderStateCountInfo, the entry is stored as
                // 42s11-oms/IOrderQueryRpcService/getOrderStateCountInfo. With no user id it is
                // stored under the bare path.
                String jsonStr = JSON.toJSONString(bean);
                // The key is built from UserManager when the write runs, not from cacheKeyPrefix.
                // It matches what loadOfflineData reads only while the same user id is current.
                String key = TextUtils.isEmpty(UserManager.getInstance().getUserId()) ? cacheKey : UserManager.getInstance().getUserId() + cacheKey;
                // A later write for the same user and section replaces the earlier JSON, so only
                // the latest response is kept.
                SPManager.getInstance().put(key, jsonStr);
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                    }
                });
    }

    /**
     * Callback for the sign result. It holds its presenter in a public field that must be set
     * before the request completes, because both callbacks dereference it through the static
     * accessors.
     */
    public static class SignCallback extends OkHttpRequestCallback<ObjBean<SignBean>> {
        public UserPresenter presenter;

        /**
         * 网络连接请求成功后执行的逻辑
         *
         * @param signBeanObjBean
         */
        @Override
        public void success(ObjBean<SignBean> signBeanObjBean) {
            ((UserContract.View) UserPresenter.signSuccessView(presenter)).onSignSuccess(signBeanObjBean.getData());
            // After showing the sign result, refreshes member info and gift recharge, the same
            // pair that signIn reloads, and each refresh caches its section again.
            presenter.loadMemberInfo();
            presenter.loadGiftRecharge();

        }

        /**
         * 网络连接请求失败后执行的逻辑
         *
         * @param bean
         */
        @Override
        public void failure(ApiBean bean) {

            ((UserContract.View) UserPresenter.signFailView(presenter)).onFailure(bean);

        }
    }
}
