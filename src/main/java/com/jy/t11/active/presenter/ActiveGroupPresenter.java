/*
 * Loads the group-buy activity list page. loadData clears two loaded flags, shows loading and
 * fires the banner and group-list requests, and each callback sets its flag, stores any data and
 * calls notifyIfAllLoaded. Only when both flags are true does the view receive the banners and the
 * group list together in one call. The flags and the two list fields are state shared between
 * loadData and the callbacks.
 */
package com.jy.t11.active.presenter;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.active.bean.GroupBannerBean;
import com.jy.t11.active.bean.GroupBean;
import com.jy.t11.active.bean.GroupWrapBean;
import com.jy.t11.active.contract.ActiveGroupContract;
import com.jy.t11.active.model.ActiveGroupModel;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.presenter.BasePresenter;

import java.util.List;

/**
 * 团购活动页面
 */
public class ActiveGroupPresenter extends BasePresenter<ActiveGroupContract.View> implements ActiveGroupContract.Presenter {

    public ActiveGroupModel model;
    public List<GroupBannerBean> bannerList;
    public boolean bannerLoaded = false;
    public List<GroupBean> groupList;
    public boolean groupLoaded = false;

    public ActiveGroupPresenter() {
        model = new ActiveGroupModel();
    }

    /**
     * Banner和拼团列表都返回后再刷新页面
     */
    public final void notifyIfAllLoaded() {
        // Both callbacks call this in whichever order they arrive, and the first to finish finds
        // the other flag still false and does nothing.
        if (groupLoaded && bannerLoaded) {
            view.hideLoading(null);
            view.onBannerAndGroupsSuccess(bannerList, groupList);
        }
    }

    @Override
    public void onStart() {
        // Calls the model's cancel on start and leaves the flags and stored lists as they are.
        model.cancel();
    }

    public void queryBanners() {
        if (!isAttached()) {
            return;
        }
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
     * page and pageSize go only to the group list; the banner query takes no paging arguments, so
     * every call here fetches the banners again.
     */
    public void loadData(int page, int pageSize) {
        bannerLoaded = false;
        groupLoaded = false;
        view.showLoading(null);
        queryBanners();
        queryGroupList(page, pageSize);
    }

    public void queryGroupList(int page, int pageSize) {
        if (!isAttached()) {
            return;
        }

        TypeReference<ObjBean<GroupWrapBean>> type = new TypeReference<ObjBean<GroupWrapBean>>() {};
        model.queryGroupList(page, pageSize, new OkHttpRequestCallback<ObjBean<GroupWrapBean>>(type.getType()) {
            @Override
            public void success(ObjBean<GroupWrapBean> bean) {
                groupLoaded = true;
                // A null response or null data leaves groupList at its earlier value, just as a
                // failure does, so on a first load the view can receive null.
                if (bean != null && bean.getData() != null) {
                    groupList = bean.getData().getList();
                }
                notifyIfAllLoaded();
            }

            @Override
            public void failure(ApiBean bean) {
                groupLoaded = true;
                notifyIfAllLoaded();
            }
        });
    }
}
