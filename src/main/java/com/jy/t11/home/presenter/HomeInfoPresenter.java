/*
 * Fetches app-wide home data: bottom tabs, gift card config and merchants by location. Only the
 * tabs go to the view; the other two results are written into the AppConfigManager and
 * StoreOptionManager singletons. onStart calls the model's cancel method.
 */
package com.jy.t11.home.presenter;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.home.MerchantByLocationBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.home.bean.HomeBottomTabParentBean;
import com.jy.t11.home.contract.HomeInfoContract;
import com.jy.t11.home.model.HomeInfoModel;
import com.jy.t11.my.bean.HomeGiftCardInfoBean;

public class HomeInfoPresenter extends BasePresenter<HomeInfoContract.View> implements HomeInfoContract.Presenter {

    public final HomeInfoModel model = new HomeInfoModel();

    @Override
    public void onStart() {
        model.cancel();
    }

    public void loadBottomTabs() {
        model.queryHomeTab(new OkHttpRequestCallback<ObjBean<HomeBottomTabParentBean>>() {
            @Override
            public void success(ObjBean<HomeBottomTabParentBean> bean) {
                HomeBottomTabParentBean data = bean.getData();
                // Both outcomes call onGetHomeBottomTabSuccess; a failure or a reply with null
                // data passes null, so the view's handler must accept null.
                view.onGetHomeBottomTabSuccess(data!=null? data.list: null);
            }

            @Override
            public void failure(ApiBean apiBean) {
                view.onGetHomeBottomTabSuccess(null);
            }
        });
    }

    public void loadGiftCardInfo() {
        model.queryGiftCardConfig(new OkHttpRequestCallback<ObjBean<HomeGiftCardInfoBean>>() {
            @Override
            public void success(ObjBean<HomeGiftCardInfoBean> bean) {
                // A null reply or null data clears the stored value, so an old mallBackgroundImg
                // does not outlive an empty response; failure clears it too.
                if (bean == null || bean.getData() == null) {
                    AppConfigManager.getInstance().clearCurrentAddress();
                } else {
                    AppConfigManager.getInstance().setCurrentAddress(bean.getData().mallBackgroundImg);
                }
            }

            @Override
            public void failure(ApiBean apiBean) {
                AppConfigManager.getInstance().clearCurrentAddress();
            }
        });
    }

    public void loadMerchantByLocation() {

        model.queryMerchantByLocations(new OkHttpRequestCallback<ArrBean<MerchantByLocationBean>>() {
            @Override
            public void success(ArrBean<MerchantByLocationBean> bean) {
                // An empty reply leaves the stored merchants as they are, while a failed request
                // clears them.
                if (bean == null || bean.getData() == null) return;
                StoreOptionManager.getInstance().setMerchants(bean.getData());
            }

            @Override
            public void failure(ApiBean apiBean) {
                StoreOptionManager.getInstance().clearMerchants();
            }
        });
    }
}
