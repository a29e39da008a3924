/*
 * Coordinates the home screen's asynchronous loading as two independent batches, each gated by
 * public boolean flags that every callback sets before calling a shared check. reload() starts the
 * extra-info batch (QR vlog lookup, store switch, popup dialog, update check, promo notices), and
 * showHomeIfReady passes all five results to the view once every flag is true. refreshAll() starts
 * the content batch (categories, floors, hot words, notices) plus theme and cart refreshes, and
 * renderHome waits for its four flags before calling onHomeTypeSuccess. Failure callbacks also set
 * their flag, storing null data, so a failed request still lets the screen render.
 */
package com.jy.t11.home.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.zxing.Result;
import com.jy.t11.core.APP;
import com.jy.t11.core.aservice.cart.ICartService;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.HomeDialogBean;
import com.jy.t11.core.bean.HotWordBean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.NoticeInfoBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.UpdateInfoBean;
import com.jy.t11.core.bean.VLogBean;
import com.jy.t11.core.bean.home.HomePropBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.http.T11RxDisposableObserver;
import com.jy.t11.core.manager.AMapManager;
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
import com.jy.t11.core.view.BaseView;
import com.jy.t11.home.HomeActivity;
import com.jy.t11.home.bean.HomeBannerBean;
import com.jy.t11.home.bean.HomeFoodMarketBean;
import com.jy.t11.home.bean.HomeFunctionUnifyBean;
import com.jy.t11.home.bean.HomeInShopFunctionWrapBean;
import com.jy.t11.home.bean.HomeJinGangAddFishBean;
import com.jy.t11.home.bean.HomeNewbieBean;
import com.jy.t11.home.bean.HomePeriodStatusWrapBean;
import com.jy.t11.home.bean.HomeT11MarketBean;
import com.jy.t11.home.bean.HomeWrapBean;
import com.jy.t11.home.bean.HomeWrapTempBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.contract.HomeV2Contract;
import com.jy.t11.home.model.HomeInfoModel;
import com.jy.t11.home.model.HomeV2Model;
import com.jy.t11.home.model.SearchModel;
import com.jy.t11.my.bean.MemberInfoBean;
import com.jy.t11.my.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc:首页业务逻辑
 */
public class HomeV2Presenter extends BasePresenter<HomeV2Contract.View> implements HomeV2Contract.Presenter {

    /**
     * Set only through onVlogChecked; vlogBean holds the first video found from a scanned QR
     * image, or null.
     */
    public boolean vlogChecked = false;
    public VLogBean vlogBean;

    /**
     * Completed synchronously inside loadStoreOption, so the flag is true again before
     * loadStoreOption returns.
     */
    public boolean storeInfoLoaded = false;
    public boolean showStoreSwitch = false;

    /**
     * dialogBean stays null when autoUpdate is off or the popup request fails.
     */
    public boolean dialogLoaded = false;
    public HomeDialogBean dialogBean;

    /**
     * needUpdate is only computed on the first checkUpdate call; later calls force it to false.
     */
    public boolean updateChecked = false;
    public boolean needUpdate = false;

    /**
     * promoNoticeList is null whenever the promo request is skipped or fails.
     */
    public boolean promoLoaded = false;
    public List<NoticeInfoBean> promoNoticeList;

    /**
     * Never reset here, so after the first loadStoreOption every later call reports
     * showStoreSwitch as false without rechecking the city.
     */
    public boolean storeOptionChecked = false;

    /**
     * All three models have pending requests cancelled in onStart.
     */
    public final HomeV2Model homeModel = new HomeV2Model();
    public final UserModel userModel = new UserModel();
    public final HomeInfoModel homeInfoModel = new HomeInfoModel();

    /**
     * Once true, checkUpdate never calls the update endpoint again for this presenter instance.
     */
    public boolean updateRequested = false;
    /**
     * These four flags and their data gate renderHome; each loader clears its own flag before
     * requesting.
     */
    public boolean categoryLoaded;
    public boolean homeWrapLoaded;
    public boolean hotWordLoaded;
    public List<NewTypeOneLevelTypeBean> categoryList;
    public boolean noticeLoaded = false;
    public List<NoticeInfoBean> noticeInfoList;

    /**
     * Set to null on an empty or failed floor load; loadHomeWrap recreates it before the next
     * fill.
     */
    public HomeWrapBean homeWrap = new HomeWrapBean();


    /**
     * 检查更新
     */
    public void checkUpdate() {
        // Only the first call reaches the network; updateRequested stays true afterwards.
        if (!updateRequested) {
            LogUtils.logVerboseStub("checkUpdate is initing...");
            updateRequested = true;
            // Cleared so showHomeIfReady waits for this callback instead of using a previous
            // result.
            updateChecked = false;
            homeModel.getNewApp(new OkHttpRequestCallback<ObjBean<UpdateInfoBean>>() {
                @Override
                public void success(ObjBean<UpdateInfoBean> bean) {
                    // Compares the server's file version with the installed version code, e.g.
                    // "120" against 118 gives needUpdate true, while 118 against 118 gives false.
                    int updateVersion = Integer.parseInt(bean.getData().getFileVersion());
                    int currentVersion = AndroidUtils.getVersionCode(APP.getApp());
                    needUpdate = updateVersion > currentVersion;
                    updateChecked = true;
                    showHomeIfReady();
                }

                @Override
                public void failure(ApiBean bean) {
                    // A failed check is treated as "no update" so the home batch can still
                    // complete.
                    needUpdate = false;
                    updateChecked = true;
                    showHomeIfReady();
                }
            });
        } else {
            // Repeat calls finish immediately with no update, keeping the showHomeIfReady gate
            // consistent.
            LogUtils.logVerboseStub("checkUpdate is init...");
            needUpdate = false;
            updateChecked = true;
            showHomeIfReady();
        }
    }

    /**
     * 首页附加信息：
     * 1.二维码
     * 2.门店
     * 3.弹窗
     * 4.版本更新
     * 5.公告弹窗
     */
    public void reload(HomeActivity activity, boolean autoUpdate) {
        // Flags are cleared before any loader starts so showHomeIfReady cannot fire with results
        // from an earlier round; storeInfoLoaded is reset inside loadStoreOption instead.
        vlogChecked = false;
        updateChecked = false;
        dialogLoaded = false;
        promoLoaded = false;

        // handleQrCode and loadStoreOption may finish synchronously; with autoUpdate false,
        // loadDialog and loadPromo also complete at once with null data.
        handleQrCode(activity);

        loadStoreOption(activity);

        loadDialog(autoUpdate);

        checkUpdate();

        loadPromo(autoUpdate);
    }

    /**
     * Each of the five loaders calls this on completion; only the call that finds all flags true
     * reaches the view, e.g. if the promo request is still pending, nothing happens until its
     * callback runs.
     */
    public final void showHomeIfReady() {
        if (vlogChecked && storeInfoLoaded && dialogLoaded && updateChecked && promoLoaded) {
            view.onHomeExtraInfoSuccess(vlogBean, showStoreSwitch, dialogBean, needUpdate, promoNoticeList);
        }
    }

    /**
     * 刷新购物车
     */
    public final void refreshCart() {
        if (UserManager.getInstance().isLoggedIn()) {//登录了才刷新购物车
            // The cart service is looked up by route path and cast to ICartService, then asked to
            // refresh cart info with a null argument.
            ICartService iCartService = (ICartService) ARouter.getInstance().build("/cart/service/addCart").navigation();
            iCartService.getCartInfo(null);
        }
    }

    /**
     * 加载商品公告
     */
    public void loadNoticeList() {
        // Notice type "5" feeds renderHome, which attaches the list to the type-3 floor.
        noticeLoaded = false;
        homeModel.queryHomeNotice("5", new OkHttpRequestCallback<ArrBean<NoticeInfoBean>>() {
            @Override
            public void success(ArrBean<NoticeInfoBean> bean) {
                noticeLoaded = true;
                noticeInfoList = bean.getData();
                renderHome();
            }

            @Override
            public void failure(ApiBean bean) {
                noticeLoaded = true;
                noticeInfoList = null;
                renderHome();
            }
        });
    }

    /**
     * 加载公告弹窗（类型 4）
     */
    public void loadPromo(boolean autoUpdate) {
        //已定位、不在配送范围内且已登录
        if (autoUpdate
                && AMapManager.getInstance().located
                && !StoreOptionManager.getInstance().isInDeliveryRange()
                && UserManager.getInstance().isLoggedIn()) {
            // Type "4" notices are requested only when autoUpdate is on, the location is known, it
            // is outside the delivery range and the user is logged in.
            promoLoaded = false;
            homeModel.queryHomeNotice("4", new OkHttpRequestCallback<ArrBean<NoticeInfoBean>>() {
                @Override
                public void success(ArrBean<NoticeInfoBean> bean) {
                    promoLoaded = true;
                    promoNoticeList = bean.getData();
                    showHomeIfReady();
                }

                @Override
                public void failure(ApiBean bean) {
                    promoLoaded = true;
                    promoNoticeList = null;
                    showHomeIfReady();
                }
            });
        } else {
            // Any unmet condition completes the promo step immediately with an empty result.
            promoNoticeList = null;
            promoLoaded = true;
            showHomeIfReady();
        }
    }

    /**
     * 获取页面主题配置
     */
    public void loadPageProps() {
        // Theme loading is not part of either ready gate; it updates global state and posts events
        // only.
        homeModel.queryPageProps(new OkHttpRequestCallback<ObjBean<HomePropBean>>(true) {
            @Override
            public void success(ObjBean<HomePropBean> bean) {
                HomePropBean propBean = bean.getData();
                // Stored before the null check, so a null response also clears any previously
                // stored theme.
                ResConfigManager.getInstance().setPropBean(propBean);

                if (propBean == null) {
                    return;
                }
                // Each non-null section is posted separately so home and tab theme subscribers
                // refresh independently.
                if (propBean.getPagePropsHomeResDto() != null) {
                    //刷新首页主题
                    EventBusUtils.post(propBean.getPagePropsHomeResDto());
                }
                if (propBean.getPagePropsCategoryResDto() != null) {
                    //刷新tap主题
                    EventBusUtils.post(propBean.getPagePropsCategoryResDto());
                }
            }

            @Override
            public void failure(ApiBean bean) {
                ResConfigManager.getInstance().setPropBean(null);
            }
        });
    }


    /**
     * 获取一级类目
     */
    public void loadCategories() {
        categoryLoaded = false;
        // The TypeReference captures the full generic type ArrBean<NewTypeOneLevelTypeBean>, which
        // a plain class literal cannot express after erasure.
        homeModel.queryCategoryHomeHeader(new OkHttpRequestCallback<ArrBean<NewTypeOneLevelTypeBean>>(true, new TypeReference<ArrBean<NewTypeOneLevelTypeBean>>() {
        }.getType()) {
            @Override
            public void success(ArrBean<NewTypeOneLevelTypeBean> bean) {
                categoryLoaded = true;
                categoryList = bean.getData();
                renderHome();
            }

            @Override
            public void failure(ApiBean bean) {
                categoryLoaded = true;
                categoryList = null;
                renderHome();
            }
        });
    }

    /**
     * 首页楼层
     */
    public void loadHomeWrap() {
        // Cleared before the request so renderHome waits for the new floors, also when called from
        // refreshOnResume.
        homeWrapLoaded = false;
        // The shimmer placeholder is shown only if a view is attached; the callbacks below cast
        // and use the view without this check.
        if (view != null) {
            view.showShimmer();
        }
        homeModel.queryHomeAdPlaceInfo(new OkHttpRequestCallback<ObjBean<HomeWrapTempBean>>(true) {
            @Override
            public void success(ObjBean<HomeWrapTempBean> bean) {
                HomeWrapTempBean tempBean = bean.getData();
                // Empty data yields a null homeWrap, which renderHome still passes to the view.
                if (tempBean == null) {
                    homeWrap = null;
                    homeWrapLoaded = true;
                    ((HomeV2Contract.View) HomeV2Presenter.this.view).hideShimmer();
                    renderHome();
                    return;
                }
                // Recreated here because a previous empty or failed load may have set it to null.
                if (homeWrap == null) {
                    homeWrap = new HomeWrapBean();
                }
                // The same object is reused across loads, so reset() runs before new floors are
                // appended.
                homeWrap.reset();

                // Theme color and second-floor data are written to the shared ResConfigManager for
                // other screens to read.
                ResConfigManager.getInstance().themeColor = tempBean.mPageType;
                ResConfigManager.getInstance().secondFloorBean = tempBean.mSecondFloorDto;

                homeWrap.logoImg = tempBean.mLogoDtoBean;

                homeWrap.topSearchBarBgImg = tempBean.topSearchBarBgImg;
                homeWrap.bgImg = tempBean.bgImg;
                homeWrap.mBgImgType = tempBean.mBgImgType;
                homeWrap.mSelectorColorNor = tempBean.mSelectorColorNor;
                homeWrap.mSelectorColorPre = tempBean.mSelectorColorPre;


                // A missing floor list is treated as empty, giving a page with no floors rather
                // than an error.
                List<HomeFunctionUnifyBean> homeFunctionUnifyBeanList = tempBean.homeFunctionList == null ? new ArrayList<>() : tempBean.homeFunctionList;
                //遍历解析
                for (HomeFunctionUnifyBean cellBean : homeFunctionUnifyBeanList) {
                    // cellNum selects the bean class parsed from jsonContent and becomes the
                    // BaseListModel type; 1 and 2 share the banner bean, and values without a case
                    // (such as 8) are skipped.
                    switch (cellBean.cellNum) {
                        case 1:
                        case 2:
                            HomeBannerBean bannerInfoList = JSON.parseObject(cellBean.jsonContent, HomeBannerBean.class);
                            homeWrap.homeFunctionList.add(new BaseListModel(cellBean.cellNum, bannerInfoList));
                            break;
                        case 3:
                            HomeJinGangAddFishBean addFishInfo = JSON.parseObject(cellBean.jsonContent, HomeJinGangAddFishBean.class);
                            homeWrap.homeFunctionList.add(new BaseListModel(cellBean.cellNum, addFishInfo));
                            break;
                        case 4:
                            HomeNewbieBean newBieInfo = JSON.parseObject(cellBean.jsonContent, HomeNewbieBean.class);
                            homeWrap.homeFunctionList.add(new BaseListModel(cellBean.cellNum, newBieInfo));
                            break;
                        case 5:
                            HomePeriodStatusWrapBean periodStatusWrapBean = JSON.parseObject(cellBean.jsonContent, HomePeriodStatusWrapBean.class);
                            homeWrap.homeFunctionList.add(new BaseListModel(cellBean.cellNum, periodStatusWrapBean));
                            break;
                        case 6:
                            HomeInShopFunctionWrapBean homeInShopFunctionWrapBean = JSON.parseObject(cellBean.jsonContent, HomeInShopFunctionWrapBean.class);
                            homeWrap.homeFunctionList.add(new BaseListModel(cellBean.cellNum, homeInShopFunctionWrapBean));
                            break;
                        case 7:
                            HomeFoodMarketBean foodMarketBean = JSON.parseObject(cellBean.jsonContent, HomeFoodMarketBean.class);
                            homeWrap.homeFunctionList.add(new BaseListModel(cellBean.cellNum, foodMarketBean));
                            break;
                        case 9:
                            HomeT11MarketBean t11MarketBean = JSON.parseObject(cellBean.jsonContent, HomeT11MarketBean.class);
                            homeWrap.homeFunctionList.add(new BaseListModel(cellBean.cellNum, t11MarketBean));
                            break;
                    }
                }
                // On success the page renders before the shimmer is hidden; the empty and failure
                // paths hide it first.
                homeWrapLoaded = true;
                renderHome();

                ((HomeV2Contract.View) HomeV2Presenter.this.view).hideShimmer();
            }

            @Override
            public void failure(ApiBean bean) {
                // Failure drops any previous floors and still marks the floors as loaded so
                // renderHome can proceed.
                homeWrap = null;
                homeWrapLoaded = true;
                ((HomeV2Contract.View) HomeV2Presenter.this.view).hideShimmer();
                renderHome();
            }
        });
    }


    /**
     * 检查当前城市门店状态
     */
    public void loadStoreOption(HomeActivity activity) {
        //重置
        storeInfoLoaded = false;
        // Stays false unless this is the first check and the city logic below sets it.
        boolean showSwitch = false;
        if (!storeOptionChecked) {
            // The switch is considered only when the current city has stores; it is then shown if
            // the current location cannot be served.
            boolean hasContracted = StoreOptionManager.getInstance().isStoreCity(AMapManager.getInstance().city);
            if (hasContracted) {
                showSwitch = !StoreOptionManager.getInstance().isCurrentLocationServiceable();
            }
            storeOptionChecked = true;
        }
        storeInfoLoaded = true;
        showStoreSwitch = showSwitch;
        showHomeIfReady();
    }

    /**
     * 获取首页弹窗
     */
    public void loadDialog(boolean autoUpdate) {
        // Without autoUpdate no popup is requested and the step completes at once with no dialog.
        if (!autoUpdate) {
            dialogBean = null;
            dialogLoaded = true;
            showHomeIfReady();
            return;
        }
        dialogLoaded = false;
        homeModel.findNewPopup(new OkHttpRequestCallback<ObjBean<HomeDialogBean>>() {
            @Override
            public void success(ObjBean<HomeDialogBean> bean) {
                dialogBean = bean.getData();
                dialogLoaded = true;
                showHomeIfReady();
            }

            @Override
            public void failure(ApiBean bean) {
                dialogBean = null;
                dialogLoaded = true;
                showHomeIfReady();
            }
        });
    }


    /**
     * 检查扫码
     */
    public void handleQrCode(Context context) {
        // The enabled flag works as a one-shot switch for QR handling; when off, the vlog step
        // completes with no result.
        if (!AppConfigManager.getInstance().isEnabled()) {
            onVlogChecked(null);
            return;
        }

        // Disabled before any work, so later reloads skip QR handling even if this attempt finds
        // nothing.
        AppConfigManager.getInstance().setEnabled(false);
        vlogChecked = false;
        String qrPath = PhotoUtil.getPhotoPath(context);
        LogUtils.logInfo("qrdialog path:" + qrPath + "   1000:" + StoreOptionManager.getInstance().isInDeliveryRange());
        /*
         * 在配送范围内不弹框
         * */
        if (StoreOptionManager.getInstance().isInDeliveryRange() || TextUtils.isEmpty(qrPath)) {
            onVlogChecked(null);
            return;
        }

        Result qrCodeResult = ZXingUtils.decodeQrCode(qrPath);
        // An undecodable image or a QR code with empty text ends the check with no vlog.
        if (qrCodeResult == null || !StringUtils.isNotEmpty(qrCodeResult.getText())) {
            onVlogChecked(null);
            return;
        }
        LogUtils.logInfo("qrdialog result:" + qrCodeResult.getText());

        // vlogSkuId and locationId are read from the raw QR text, while userName is read from the
        // URL-decoded text below.
        String vlogViewIdParam = StringUtils.getQueryParam(qrCodeResult.getText(), "vlogSkuId");
        String locationId = StringUtils.getQueryParam(qrCodeResult.getText(), "locationId");
        String userName;

        try {
            // The single-argument URLDecoder.decode uses the platform default charset; any
            // decoding exception ends the check with no vlog.
            String text = URLDecoder.decode(qrCodeResult.getText());
            userName = StringUtils.getQueryParam(text, "userName");
        } catch (Exception e) {
            onVlogChecked(null);
            return;
        }

        //保存vlog 上传负责人名字
        SPManager.getInstance().put("USER_NAME", userName);


        // Skips the request when the scanned id matches the stored one, e.g. param "42" with
        // stored 42, or when either id is missing.
        long localVlogViewId = SPManager.getInstance().getLong("VLOG_SKUID");
        if (!StringUtils.isNotEmpty(vlogViewIdParam) || vlogViewIdParam.equals(String.valueOf(localVlogViewId)) || TextUtils.isEmpty(locationId)) {
            onVlogChecked(null);
            return;
        }

        // Only the first returned video is used; an empty list counts as no vlog.
        homeModel.queryVideoList(locationId, vlogViewIdParam, new OkHttpRequestCallback<ArrBean<VLogBean>>() {
            @Override
            public void success(ArrBean<VLogBean> bean) {
                if (CollectionUtils.isNotEmpty(bean.getData())) {
                    onVlogChecked(bean.getData().get(0));
                } else {
                    onVlogChecked(null);
                }
            }

            @Override
            public void failure(ApiBean bean) {
                onVlogChecked(null);
            }
        });
    }

    /**
     * 首页楼层、分类、热词和公告都加载完毕才显示
     */
    public final void renderHome() {
        // Runs after each of the four content loaders finishes; only the last finisher renders.
        if (categoryLoaded && homeWrapLoaded && hotWordLoaded && noticeLoaded) {

            // Notices are attached only outside the delivery range, and only to the first floor of
            // type 3, whose data loadHomeWrap parsed as HomeJinGangAddFishBean.
            if (!StoreOptionManager.getInstance().isInDeliveryRange() && homeWrap != null){
                for (BaseListModel floor : homeWrap.homeFunctionList) {
                    if (floor.type == 3) {
                        ((HomeJinGangAddFishBean) floor.data).noticeInfoItemBeans = noticeInfoList;
                        break;
                    }
                }
            }
            // Both categoryList and homeWrap may be null here after failed or empty loads.
            view.onHomeTypeSuccess(categoryList, homeWrap);
        }
    }




    /**
     * 刷新首页tap数据
     * 1.分类数据
     * 2.楼层数据
     * 3.页面主题
     * 4.购物车
     * 5.热词
     * 6.公告
     */
    public void refreshAll() {
        // onLoadingCompleted is sent before the new requests start.
        if (view != null) {
            view.onLoadingCompleted();
        }
        // The four gated loaders reset their own flags, so the page renders once all four return;
        // theme and cart run outside the gate.
        loadCategories();
        loadHomeWrap();
        loadPageProps();
        refreshCart();
        loadHotWords();
        loadNoticeList();
    }

    /**
     * 加载热词
     */
    public final void loadHotWords() {
        // The Rx chain requests on the io scheduler and delivers callbacks on the main thread,
        // where renderHome touches the view.
        hotWordLoaded = false;
        //获取热词
        new SearchModel().observeHotSearchWords(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new T11RxDisposableObserver<ArrBean<HotWordBean>>() {
                    @Override
                    public void onSuccessCallBack(ArrBean<HotWordBean> hotIKeywordDataArrBean) {
                        AppConfigManager.getInstance().setHotWords(hotIKeywordDataArrBean.getData());
                        hotWordLoaded = true;
                        renderHome();
                    }

                    @Override
                    public void onErrorCallBack(ApiBean failureBean) {
                        AppConfigManager.getInstance().setHotWords(null);
                        hotWordLoaded = true;
                        renderHome();
                    }
                });
    }

    /**
     * 门店列表
     */
    public void loadStores(final boolean notifyView) {
        // Store list results are stored globally, and the view is told only when notifyView is
        // true.
        homeModel.queryLocationList(new OkHttpRequestCallback<ArrBean<LocationListBean>>(true) {
            @Override
            public void success(ArrBean<LocationListBean> bean) {
                // Copied into a fresh list so StoreOptionManager receives an empty, non-null list
                // when the response has no data.
                List<LocationListBean> ValidLocations = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(bean.getData())) {
                    ValidLocations.addAll(bean.getData());
                }
                StoreOptionManager.getInstance().setLocations(ValidLocations);
                if (notifyView) {
                    view.onLocationListSuccess(ValidLocations);
                }
            }

            @Override
            public void failure(ApiBean bean) {
                LogUtils.logVerboseStub("门店加载失败");
                // Failure stores null and, if requested, reports null through the same success
                // method of the view.
                StoreOptionManager.getInstance().setLocations(null);
                if (notifyView) {
                    view.onLocationListSuccess(null);
                }
            }
        });
    }

    /**
     * onresume刷新首页
     */
    public void refreshOnResume() {
        // Only floors reload; renderHome also needs the other three flags, which stay true from
        // the last refreshAll.
        loadHomeWrap();
        refreshCart();
    }


    /**
     * 加载会员签到状态
     * 默认上拉加载状态
     */
    public void loadMemberCheckin() {
        userModel.getMemberCenterInfo(new OkHttpRequestCallback<ObjBean<MemberInfoBean>>() {
            @Override
            public void success(ObjBean<MemberInfoBean> bean) {
                // Load-more is enabled exactly when the member has checked in; a failed request
                // enables it by default.
                view.setLoadMoreEnabled(bean.getData().isCheckin());
            }

            @Override
            public void failure(ApiBean bean) {
                view.setLoadMoreEnabled(true);
            }
        });
    }


    /**
     * Every exit path of handleQrCode ends here, which is what marks the vlog step complete for
     * showHomeIfReady.
     */
    public final void onVlogChecked(VLogBean vlogBean) {
        vlogChecked = true;
        this.vlogBean = vlogBean;
        showHomeIfReady();
    }

    /**
     * 供同包回调访问视图
     */
    public static BaseView viewOf(HomeV2Presenter presenter) {
        // Exposes the presenter's view so callbacks such as TopBannerCallback can reach it.
        return presenter.view;
    }

    @Override
    public void onStart() {
        // Cancels pending requests of the three models; the hot-word subscription is not covered
        // by these calls.
        homeModel.cancel();
        homeInfoModel.cancel();
        userModel.cancel();
    }
}
