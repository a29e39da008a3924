/*
 * Drives the home screen: it loads the page layout, page properties, cart, hot search words and
 * message count, then pushes results to the bound view as each callback arrives. The layout and
 * hot words are the only loads that are coordinated. Each sets its own loaded flag, and
 * dispatchHomeWrapIfReady sends homeWrap to the view only once both flags are true. Startup popups
 * work differently: five Observable.create sources each write one field (vlogBean, storeAvailable,
 * dialogBean, hasUpdate, noticeList) and then emit one item. Observable.zip waits for all five,
 * and showHomePopups then reads the fields together. Most state is kept in public fields that
 * network callbacks overwrite and later view calls read.
 */
package com.jy.t11.home.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.zxing.Result;
import com.jy.t11.core.APP;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.NoticeInfoBean;
import com.jy.t11.core.bean.NoticeInfoV3ParentBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.RedPackageV3TempBean;
import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.T11RxDisposableObserver;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.ResConfigManager;
import com.jy.t11.core.manager.SPManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.model.BaseListModel;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.AndroidUtils;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.util.EventBusUtils;
import com.jy.t11.core.util.LogUtils;
import com.jy.t11.core.util.PhotoUtil;
import com.jy.t11.core.util.StringUtils;
import com.jy.t11.core.util.ZXingUtils;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.bean.HomeBannerV3ParentBean;
import com.jy.t11.home.bean.HomeCapsuleBigSaleParentBean;
import com.jy.t11.home.bean.HomeCapsuleEntranceParentBean;
import com.jy.t11.home.bean.HomeFunctionUnifyV3Bean;
import com.jy.t11.home.bean.HomeHotMatchBean;
import com.jy.t11.home.bean.HomeHotMatchV3ParentBean;
import com.jy.t11.home.bean.HomeWrapBean;
import com.jy.t11.home.bean.HomeWrapTempV3Bean;
import com.jy.t11.home.bean.JinGangV3ParentBean;
import com.jy.t11.home.bean.NewPeopleV3ParentBean;
import com.jy.t11.home.bean.RightsMatchV3ParentBean;
import com.jy.t11.home.contract.HomeV3Contract;
import com.jy.t11.home.model.HomeV3Model;
import com.jy.t11.home.model.SearchModel;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class HomeV3Presenter extends BasePresenter<HomeV3Contract.View> implements HomeV3Contract.Presenter {

    public final HomeV3Model homeModel;
    public final UserModel userModel;
    /**
     * Reused across successful layout loads. It is set to null when a load fails or returns no
     * data, so the view can receive null in onHomeWrapSuccess.
     */
    public HomeWrapBean homeWrap;
    public final SearchModel searchModel;
    /**
     * Written by checkStoreStatus and read only when the popups are shown.
     */
    public boolean storeAvailable = false;
    public HomeDialogBean dialogBean;
    /**
     * Set through emitVlogResult; null when no QR code video was found.
     */
    public VLogBean vlogBean;

    public boolean hasUpdate = false;
    /**
     * Set to true when the first update request starts; while it is true, later checks skip the
     * request and report no update. This class never clears it.
     */
    public boolean checkingUpdate = false;
    /**
     * Filled by queryNoticeList; null when the user is logged out, in delivery range, or the
     * request failed.
     */
    public List<NoticeInfoBean>  noticeList;
    /** 标记首页 wrap 数据是否已加载完成 */
    public boolean wrapLoaded;
    /** 标记热词是否已加载完成（无论成功或失败） */
    public boolean hotWordsLoaded;

    /**
     * homeWrap starts as an empty bean, so the first successful layout load can reset and refill
     * it without a null check.
     */
    public HomeV3Presenter() {
        this.homeModel = new HomeV3Model();
        this.userModel = new UserModel();
        this.homeWrap = new HomeWrapBean();
        this.searchModel = new SearchModel();
    }

    /**
     * Starts five independent loads whose callbacks can return in any order; only the layout and
     * hot-word results wait for each other before reaching the view.
     */
    public void loadHome() {
        if (getView() != null) getView().onLoadingCompleted();

        // 1. 首页 Wrap 数据（Banner、金刚位等核心配置）
        loadHomeWrap();
        // 2. 首页配置（PageProps）
        loadHomeProps();
        // 3. 购物车
        refreshCartInfo();
        // 4. 热词
        loadHotWords();
        // 5. 消息
        loadMsgInfo();
    }

    /**
     * 合并二维码、门店状态、弹窗、更新、公告的结果后统一通知 View
     */
    public void loadHomePopups(HomeActivity activity, boolean isLogin) {
        // zip emits only after each source has emitted once, and every source emits exactly one
        // item before completing, so this yields a single TRUE. The combiner ignores the values
        // because each source has already stored its result in a field. If any source errors,
        // onErrorCallBack does nothing and no popups are shown.
        Observable.zip(createQrCodeObservable(activity), createStoreStatusObservable(activity),
                createHomeDialogObservable(isLogin), checkUpdate(), queryNoticeList(isLogin),
                (qrResult, storeResult, dialogResult, updateResult, noticeResult) -> Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<Boolean>() {
                    @Override
                    public void onSuccessCallBack(Boolean result) {
                        showHomePopups();
                    }

                    @Override
                    public void onErrorCallBack(ApiBean bean) {}
                });
    }

    public final void showHomePopups() {
        // Passes the fields written by the five zipped sources; it runs on the main thread after
        // all of them have emitted.
        getView().onHomeExtraInfoSuccess(vlogBean, storeAvailable, dialogBean, hasUpdate, noticeList);
    }

    @SuppressLint("CheckResult")
    public Observable<Object> createQrCodeObservable(Context context) {
        // The photo scan is deferred until subscription, so under loadHomePopups it runs on the io
        // scheduler.
        return Observable.create(emitter -> parseQrCodeFromPhoto(context, emitter));
    }

    /**
     * Steps run in order: check the enable flag, find the latest photo, decode a QR code, read its
     * URL parameters, reject a repeated or incomplete link, then query videos. Every exit goes
     * through emitVlogResult, so the zip always receives its one item.
     */
    private void parseQrCodeFromPhoto(Context ctx, ObservableEmitter<Object> emitter) throws Exception {
        if (!AppConfigManager.getInstance().isEnabled()) {
            emitVlogResult(null, emitter);
            return;
        }

        // The flag is cleared before any work, so a scan that finds nothing still does not repeat
        // until something sets the flag again.
        AppConfigManager.getInstance().setEnabled(false);
        String path = PhotoUtil.getLatestPhotoPath(ctx);
        LogUtils.logInfo("qrdialog path:" + path + "   1000:" + StoreOptionManager.getInstance().isInDeliveryRange());

        // No scan happens when the user is in delivery range or there is no photo.
        if (StoreOptionManager.getInstance().isInDeliveryRange() || TextUtils.isEmpty(path)) {
            emitVlogResult(null, emitter);
            return;
        }

        Result result = ZXingUtils.decodeQrCode(path);
        // Both a failed decode (null) and an empty payload end with no vlog.
        if (result == null || !StringUtils.isNotEmpty(result.getText())) {
            emitVlogResult(null, emitter);
            return;
        }
        LogUtils.logInfo("qrdialog result:" + result.getText());
        String skuId = StringUtils.getUrlParam(result.getText(), "vlogSkuId");
        String locationId = StringUtils.getUrlParam(result.getText(), "locationId");
        String userName;
        // userName is read from the URL-decoded text, while skuId and locationId come from the raw
        // text. If decoding throws, for example on a malformed percent escape, the whole result is
        // dropped.
        try {
            String decode = URLDecoder.decode(result.getText());
            userName = StringUtils.getUrlParam(decode, "userName");
        } catch (Exception e) {
            emitVlogResult(null, emitter);
            return;
        }
        // The user name is saved before the skuId checks, so it is stored even when the link is
        // rejected below.
        SPManager.getInstance().put("USER_NAME", userName);
        long selectedId = SPManager.getInstance().getLong("VLOG_SKUID");
        // 无效条件：skuId 不存在 / 与已保存的 skuId 相同 / locationId 为空
        if (!StringUtils.isNotEmpty(skuId) || skuId.equals(String.valueOf(selectedId)) || TextUtils.isEmpty(locationId)) {
            emitVlogResult(null, emitter);
            return;
        }

        homeModel.queryVideoList(locationId, skuId, new OkHttpRequestCallback<ArrBean<VLogBean>>() {
            @Override
            public void success(ArrBean<VLogBean> object) {
                if (CollectionUtils.isNotEmpty(object.getData())) {
                    // Only the first video of the result list is kept.
                    emitVlogResult(object.getData().get(0), emitter);
                } else {
                    emitVlogResult(null, emitter);
                }
            }

            @Override
            public void failure(ApiBean bean) {
                emitVlogResult(null, emitter);
            }
        });
    }

    /**
     * 记录 vlog 结果并结束发射
     */
    public final void emitVlogResult(VLogBean bean, ObservableEmitter<Object> emitter) {
        // The field is stored before onNext, so it is already set when zip combines; callers must
        // invoke this exactly once per subscription.
        vlogBean = bean;
        emitter.onNext("");
        emitter.onComplete();
    }

    public Observable<Object> createStoreStatusObservable(HomeActivity context) {
        return Observable.create(emitter -> checkStoreStatus(emitter));
    }

    private void checkStoreStatus(ObservableEmitter<Object> emitter) throws Exception {
        // Computed synchronously: available only when the selected location type equals 1 and the
        // user is not in delivery range.
        boolean available = StoreOptionManager.getInstance().getSelectedLocationType() == 1
                && !StoreOptionManager.getInstance().isInDeliveryRange();
        storeAvailable = available;
        emitter.onNext(available);
        emitter.onComplete();
    }

    public Observable<Object> createHomeDialogObservable(boolean isLogin) {
        return Observable.create(emitter -> loadHomeDialog(isLogin, emitter));
    }

    /**
     * When logged out, or when the request fails, any earlier dialog is cleared, so a stale popup
     * from a previous load is not shown again.
     */
    private void loadHomeDialog(boolean isLogin, ObservableEmitter<Object> emitter) throws Exception {
        if (!isLogin) {
            dialogBean = null;
            emitter.onNext("");
            emitter.onComplete();
            return;
        }
        homeModel.findNewPopup(new OkHttpRequestCallback<ObjBean<HomeDialogBean>>() {
            @Override
            public void success(ObjBean<HomeDialogBean> object) {
                dialogBean = object.getData();
                emitter.onNext("");
                emitter.onComplete();
            }

            @Override
            public void failure(ApiBean bean) {
                dialogBean = null;
                emitter.onNext("");
                emitter.onComplete();
            }
        });
    }

    /**
     * 检查APP更新
     */
    public Observable<Object> checkUpdate() {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // Once a check has started, later subscriptions report hasUpdate false without a
                // request.
                if (checkingUpdate) {
                    LogUtils.logVerboseStub("checkUpdate is init...");
                    hasUpdate = false;
                    emitter.onNext(hasUpdate);
                    emitter.onComplete();
                    return;
                }
                LogUtils.logVerboseStub("checkUpdate is initing...");
                checkingUpdate = true;
                homeModel.getNewApp(new OkHttpRequestCallback<ObjBean<UpdateInfoBean>>() {
                    @Override
                    public void success(ObjBean<UpdateInfoBean> object) {
                        UpdateInfoBean updateInfo = object.getData();
                        // The server file version is parsed as an integer and compared with the
                        // app's version code: server "120" against local 118 gives true, and equal
                        // values give false.
                        int serverVersion = Integer.parseInt(updateInfo.getFileVersion());
                        int localVersion = AndroidUtils.getVersionCode(APP.getApp());
                        hasUpdate = serverVersion > localVersion;
                        emitter.onNext(hasUpdate);
                        emitter.onComplete();
                    }

                    @Override
                    public void failure(ApiBean bean) {
                        hasUpdate = false;
                        emitter.onNext(hasUpdate);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    public final void loadHotWords() {
        // Resetting the flag makes a layout result that arrives first wait for these hot words.
        hotWordsLoaded = false;
        Observable<ArrBean<HotWordBean>> observable = searchModel.observeHotSearchWords(1);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ArrBean<HotWordBean>>() {
                    @Override
                    public void onSuccessCallBack(ArrBean<HotWordBean> object) {
                        AppConfigManager.getInstance().setHotWords(object.getData());
                        hotWordsLoaded = true;
                        dispatchHomeWrapIfReady();
                    }

                    @Override
                    public void onErrorCallBack(ApiBean bean) {
                        // On failure the hot words are cleared but still marked loaded, so the
                        // layout dispatch is not held back forever.
                        AppConfigManager.getInstance().setHotWords(null);
                        hotWordsLoaded = true;
                        dispatchHomeWrapIfReady();
                    }
                });
    }

    /** wrap 和热词均已加载完成后才向 View 分发数据 */
    public final void dispatchHomeWrapIfReady() {
        // Whichever of the two loads finishes second triggers the dispatch. A lone loadHomeWrap,
        // as in reloadUserData, dispatches as soon as it finishes if hot words were already
        // loaded. homeWrap may be null here.
        if (wrapLoaded && hotWordsLoaded && getView() != null) {
            getView().onHomeWrapSuccess(homeWrap);
        }
    }

    public final void refreshCartInfo() {
        // Logged-out users have no cart, so no service is looked up.
        if (!UserManager.getInstance().isLoggedIn()) return;
        // The cart service is resolved through its ARouter path on every call.
        ICartService cartService = (ICartService) ARouter.getInstance()
                .build("/cart/service/addCart")
                .navigation();
        cartService.getCartInfo(null);
    }


    /**
     * 查询公告列表
     */
    public Observable<Object> queryNoticeList(boolean isLogin) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // A request is made only when the caller passes isLogin, the user is outside
                // delivery range, and UserManager also reports a login; otherwise the list is
                // cleared.
                if (isLogin && !StoreOptionManager.getInstance().isInDeliveryRange() && UserManager.getInstance().isLoggedIn()) {
                    homeModel.queryHomeNotice("4", new OkHttpRequestCallback<ArrBean<NoticeInfoBean>>() {
                        @Override
                        public void success(ArrBean<NoticeInfoBean> object) {
                            noticeList = object.getData();
                            emitter.onNext("");
                            emitter.onComplete();
                        }
                        @Override
                        public void failure(ApiBean bean) {
                            noticeList = null;
                            emitter.onNext("");
                            emitter.onComplete();
                        }
                    });
                } else {
                    noticeList = null;
                    emitter.onNext("");
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * 加载首页动态属性
     */
    public void loadHomeProps() {
        homeModel.queryPageProps(new OkHttpRequestCallback<ObjBean<HomePropBean>>(true) {
            @Override
            public void success(ObjBean<HomePropBean> object) {
                HomePropBean result = object.getData();
                // The bean is stored even when it is null. Each of its two page DTOs is posted on
                // the event bus only when it is present.
                ResConfigManager.getInstance().setPropBean(result);
                if (result != null) {
                    if (result.getPagePropsHomeResDto() != null)
                        EventBusUtils.post(result.getPagePropsHomeResDto());
                    if (result.getPagePropsCategoryResDto() != null)
                        EventBusUtils.post(result.getPagePropsCategoryResDto());
                }
            }

            @Override
            public void failure(ApiBean bean) {
                // On failure the stored props are cleared, so readers of ResConfigManager do not
                // keep props from an earlier load.
                ResConfigManager.getInstance().setPropBean(null);
            }
        });
    }

    /**
     * 加载消息
     */
    public void loadMsgInfo() {
        if (!UserManager.getInstance().isLoggedIn()) {
            // Logged-out users get a null count right away, without a request.
            if (getView() != null) getView().onMsgSuccess(null);
            return;
        }
        userModel.messageCountObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ObjBean<String>>() {
                    @Override
                    public void onSuccessCallBack(ObjBean<String> object) {
                        getView().onMsgSuccess(object.getData());
                    }

                    @Override
                    public void onErrorCallBack(ApiBean bean) {
                        getView().onMsgSuccess(null);
                    }
                });
    }

    public void loadHomeWrap() {
        // Resetting the flag makes the dispatch wait for this response even if hot words are
        // already loaded.
        wrapLoaded = false;
        // 显示加载框
        if (getView() != null) getView().showShimmer();
        homeModel.queryHomePageAdPlace(new OkHttpRequestCallback<ObjBean<HomeWrapTempV3Bean>>(true) {
            @Override
            public void success(ObjBean<HomeWrapTempV3Bean> object) {
                HomeWrapTempV3Bean result = object.getData();
                // With null data, the wrap is handled like a failed load.
                if (result == null) {
                    homeWrap = null;
                    wrapLoaded = true;
                    if (getView() != null) getView().hideShimmer();
                    dispatchHomeWrapIfReady();
                    return;
                }
                // 上次加载失败时 homeWrap 被置空
                if (homeWrap == null) homeWrap = new HomeWrapBean();
                // The same instance is kept so the view keeps one object; reset runs before any
                // field or list below is refilled.
                homeWrap.reset();

                // datas is an alias, so each add below goes straight into
                // homeWrap.homeFunctionList. Cells keep the server order, and any cellNum without
                // a case is dropped.
                List<BaseListModel> datas = homeWrap.homeFunctionList;

                // 重置新人标识
                ResConfigManager.getInstance().enabled = false;

                ResConfigManager.getInstance().secondFloorBean = result.mSecondFloorDto;
                homeWrap.logoImg = result.mLogoDtoBean;
                homeWrap.topSearchBarBgImg = result.topSearchBarBgImg;
                homeWrap.bgImg = result.bgImg;
                homeWrap.mBgImgType = result.mBgImgType;
                homeWrap.mSelectorColorNor = result.mSelectorColorNor;
                homeWrap.mSelectorColorPre = result.mSelectorColorPre;
                homeWrap.mBgColor = result.mBgColor;

                ResConfigManager.getInstance().setBannerMap(result.mBannerMap);

                List<HomeFunctionUnifyV3Bean> functionBeans = result.homeFunctionList;
                // A missing function list yields a layout with no cells, which is still
                // dispatched.
                if (functionBeans == null) functionBeans = new ArrayList<>();
                for (HomeFunctionUnifyV3Bean wrapBean : functionBeans) {
                    // Each case parses jsonContent with fastjson into its parent bean. Most cases
                    // add a cell only when its list is non-empty, and several keep just the first
                    // element. Cases 3 and 17 add their cell without that check.
                    switch (wrapBean.cellNum) {
                        case 15:
                            RightsMatchV3ParentBean rightsMatchV3 =
                                    JSON.parseObject(wrapBean.jsonContent, RightsMatchV3ParentBean.class);
                            // 当权益位至少有一个图标时才显示该区域
                            if (CollectionUtils.isNotEmpty(rightsMatchV3.homeFunctionBeans)) {
                                datas.add(new BaseListModel(wrapBean.cellNum, rightsMatchV3.homeFunctionBeans));
                            }
                            break;
                        case 3:
                            JinGangV3ParentBean jingang = JSON.parseObject(wrapBean.jsonContent, JinGangV3ParentBean.class);
                            datas.add(new BaseListModel(wrapBean.cellNum, jingang));
                            break;
                        case 10:
                            //新人礼包  //数据为0则不显示该区域
                            ResConfigManager.getInstance().enabled = true;
                            NewPeopleV3ParentBean newPeopleBean = JSON.parseObject(wrapBean.jsonContent, NewPeopleV3ParentBean.class);
                            if (CollectionUtils.isNotEmpty(newPeopleBean.mList)) {
                                datas.add(new BaseListModel(wrapBean.cellNum, newPeopleBean.mList.get(0)));
                            }
                            break;
                        case 14:
                            HomeHotMatchV3ParentBean bean =
                                    JSON.parseObject(wrapBean.jsonContent, HomeHotMatchV3ParentBean.class);
                            if (CollectionUtils.isNotEmpty(bean.mList)){
                                for (HomeHotMatchBean item: bean.mList) {
                                    // For matching items, a placeholder RedPackageV3TempBean is
                                    // put at the front of skuList: [A, B] becomes [placeholder, A,
                                    // B].
                                    if (item.entryType == 10 && item.showDailyChannelCouponGif == 1) {
                                        RedPackageV3TempBean redPackage = new RedPackageV3TempBean();
                                        item.skuList.add(0, redPackage);
                                    }
                                }
                                datas.add(new BaseListModel(wrapBean.cellNum, bean.mList));
                            }
                            break;
                        case 17:
                            HomeBannerV3ParentBean bannerBean = JSON.parseObject(wrapBean.jsonContent, HomeBannerV3ParentBean.class);
                            datas.add(new BaseListModel(wrapBean.cellNum, bannerBean.mList));
                            break;
                        case 16:
                            NoticeInfoV3ParentBean noticeBean = JSON.parseObject(wrapBean.jsonContent, NoticeInfoV3ParentBean.class);
                            if (CollectionUtils.isNotEmpty(noticeBean.mNoticeList))
                                datas.add(new BaseListModel(wrapBean.cellNum, noticeBean.mNoticeList.get(0)));
                            break;
                        case 12:
                            HomeCapsuleBigSaleParentBean bigSaleBean = JSON.parseObject(wrapBean.jsonContent, HomeCapsuleBigSaleParentBean.class);
                            if (CollectionUtils.isNotEmpty(bigSaleBean.bigSaleBeans)) {
                                datas.add(new BaseListModel(wrapBean.cellNum, bigSaleBean.bigSaleBeans.get(0)));
                            }
                            break;
                        case 13:
                            HomeCapsuleEntranceParentBean capsuleEntranceBean = JSON.parseObject(wrapBean.jsonContent, HomeCapsuleEntranceParentBean.class);
                            if (CollectionUtils.isNotEmpty(capsuleEntranceBean.saleBeans)) {
                                datas.add(new BaseListModel(wrapBean.cellNum, capsuleEntranceBean.saleBeans.get(0)));
                            }
                            break;


                    }
                }
                // The flag is set before the dispatch so that this call itself can satisfy the
                // readiness check.
                wrapLoaded = true;
                dispatchHomeWrapIfReady();
                if (getView() != null) getView().hideShimmer();
            }

            @Override
            public void failure(ApiBean bean) {
                // Nulling homeWrap makes the next successful load create a fresh bean. Marking the
                // load finished still lets the hot-word callback dispatch, which passes null to
                // the view.
                homeWrap = null;
                wrapLoaded = true;
                if (getView() != null) getView().hideShimmer();
                dispatchHomeWrapIfReady();
            }
        });
    }

    public void loadStoreList(boolean isUpdate) {
        homeModel.queryLocationList(new OkHttpRequestCallback<ArrBean<LocationListBean>>(true) {
            @Override
            public void success(ArrBean<LocationListBean> object) {
                // Copying into a new list means an empty or missing server list is stored as an
                // empty list; only failure stores null.
                List<LocationListBean> data = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(object.getData()))
                    data.addAll(object.getData());
                StoreOptionManager.getInstance().setLocations(data);

                // isUpdate decides whether the view is told; the store list in StoreOptionManager
                // is updated either way.
                if (isUpdate) {
                    getView().onLocationListSuccess(data);
                }
            }

            @Override
            public void failure(ApiBean bean) {
                LogUtils.logVerboseStub("门店加载失败");
                StoreOptionManager.getInstance().setLocations(null);
                if (isUpdate) {
                    getView().onLocationListSuccess(null);
                }
            }
        });
    }

    /**
     * The bound view, or null once detached.
     */
    public HomeV3Contract.View getView() {
        return view;
    }

    @Override
    public void onStart() {
        // Cancels the pending requests of all three models.
        homeModel.cancel();
        userModel.cancel();
        searchModel.cancel();
    }

    /**
     * 重新加载首页布局数据、购物车和消息
     */
    public void reloadUserData() {
        // Hot words are not reloaded here, so hotWordsLoaded keeps its earlier value and the
        // layout dispatches as soon as it returns, provided hot words had already finished.
        loadHomeWrap();
        refreshCartInfo();
        loadMsgInfo();
    }

    /**
     * 查询会员签到状态
     */
    public void loadCheckinState() {
        userModel.getMemberCenterInfo(new OkHttpRequestCallback<ObjBean<MemberInfoBean>>() {
            @Override
            public void success(ObjBean<MemberInfoBean> object) {
                MemberInfoBean bean = object.getData();
                // Load-more is enabled when there is no member info or the member has checked in;
                // isCheckin false disables it.
                boolean memberOpen = bean == null || bean.isCheckin();
                getView().setLoadMoreEnabled(memberOpen);
            }

            @Override
            public void failure(ApiBean bean) {
                // A failed request leaves load-more enabled.
                getView().setLoadMoreEnabled(true);
            }
        });
    }
}
