/*
 * Loads the frequently-bought list and one page of recommendations in parallel, then merges them
 * into a single list of typed rows for the view once both requests have settled. cartLoaded and
 * recommendLoaded are cleared when a request starts and set on both success and failure.
 * updateView renders only when both flags are true, so whichever callback arrives last triggers
 * the display. page is stored before the requests so that buildItems knows whether to add the
 * bought section, and recommendHeaderAdded stops the recommendation title from being added again
 * on later pages.
 */
package com.jy.t11.cart.presenter;

import com.jy.t11.cart.bean.BoughtBean;
import com.jy.t11.cart.contract.BoughtContract;
import com.jy.t11.cart.model.BoughtModel;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.BoughtItemBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.http.OkHttpRequestCallback;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BoughtPresenter extends BasePresenter<BoughtContract.View> implements BoughtContract.Presenter {
    public BoughtModel model = new BoughtModel();

    /**
     * 此标记用于页面刷新时判断购物车数据是否请求完毕，完毕之后，直接显示购物车和推荐的数据
     */
    public boolean cartLoaded = false;
    public boolean recommendLoaded = false;

    /**
     * -1 means no page has been requested yet; buildItems adds bought rows only when this equals
     * 1.
     */
    public int page = -1;
    //标记推荐类型头部是否添加
    public boolean recommendHeaderAdded = false;

    /**
     * Null when logged out, after a failed request, or when the response had no data.
     */
    public List<BoughtItemBean> boughtItems = null;
    public List<RecommendBean> recommendItems = null;
    /**
     * Set by buildItems: true when recommendations ran out (none, or fewer than 10 in the page),
     * false after a page of 10 or more. It is passed to showBoughtList unchanged.
     */
    public boolean hasMore = false;

    /**
     * 常购
     */
    public void loadBoughtItems() {
        if (!isAttached()) {
            return;
        }
        //没有登录,直接处理为空
        if (!UserManager.getInstance().isLoggedIn()) {
            // Logged out counts as loaded with no data, so the list can still render once
            // recommendations arrive.
            cartLoaded = true;
            boughtItems = null;
            updateView();
            return;
        }
        // Cleared before the request so that updateView waits for this response.
        cartLoaded = false;
        model.loadFrequentPurchases(new OkHttpRequestCallback<ArrBean<BoughtItemBean>>() {
            @Override
            public void success(ArrBean<BoughtItemBean> bean) {
                cartLoaded = true;
                boughtItems = bean.getData();
                updateView();
            }

            @Override
            public void failure(ApiBean bean) {
                // A failure still marks the request as settled, so the page is not left waiting;
                // the bought section then shows its empty row.
                cartLoaded = true;
                boughtItems = null;
                updateView();
            }
        });
    }

    public final void updateView() {
        // Both requests must have settled, whatever their order; otherwise this call does nothing.
        if (recommendLoaded && cartLoaded) {
            List<BoughtBean> items = buildItems(boughtItems, recommendItems);
            view.showBoughtList(items, hasMore);
        }
    }

    /**
     * 推荐
     *
     * @param page : 页码
     */
    public void loadRecommendPage(int page) {
        // Stored even when the view is detached. Page 1 resets the header flag so the title row is
        // added again on a fresh list.
        this.page = page;
        if (page==1) {
            recommendHeaderAdded = false;
        }
        if (!isAttached()) {
            return;
        }
        // Cleared before the request for the same reason as cartLoaded, so the combined render
        // waits for both.
        recommendLoaded = false;
        model.loadCartRecommend(page, new OkHttpRequestCallback<ArrBean<RecommendBean>>() {
            @Override
            public void success(ArrBean<RecommendBean> bean) {
                recommendLoaded = true;
                recommendItems = bean.getData();
                updateView();
            }

            @Override
            public void failure(ApiBean bean) {
                recommendLoaded = true;
                recommendItems = null;
                updateView();
            }
        });

    }

    public void loadPage(int page) {
        if (!isAttached()) {
            return;
        }
        // Both requests start here, and neither waits for the other; on pages after 1 the bought
        // list is reloaded too, but buildItems ignores it.
        loadBoughtItems();
        loadRecommendPage(page);
    }

    /**
     * 组装数据,产生不同 BoughtBean类型的数据
     *
     * @param boughtList    : 常买数据,只在第一页使用
     * @param recommendList : 推荐数据
     */
    public final List<BoughtBean> buildItems(List<BoughtItemBean> boughtList, List<RecommendBean> recommendList) {
        List<BoughtBean> boughtBeans = new ArrayList<>();
        //只有第一页,创建常买  list;
        if (page == 1) {
            // Each row is tagged with its position. For example, 3 items become START, MIDDLE,
            // END, and a single item becomes ONLY_ONE.
            if(boughtList!=null&&boughtList.size()>0) {
                for (int index = 0; index < boughtList.size(); index++) {
                    BoughtItemBean bt = boughtList.get(index);
                    boughtBeans.add(index == 0 && index == boughtList.size() - 1 ?
                            new BoughtBean(BoughtBean.NORMAL_TYPE, BoughtBean.BoughtItemPos.ONLY_ONE, bt) :
                            index == 0 ? new BoughtBean(BoughtBean.NORMAL_TYPE, BoughtBean.BoughtItemPos.START, bt) :
                                    index == boughtList.size() - 1 ? new BoughtBean(BoughtBean.NORMAL_TYPE, BoughtBean.BoughtItemPos
                                            .END, bt) :
                                            new BoughtBean(BoughtBean.NORMAL_TYPE, BoughtBean.BoughtItemPos.MIDDLE, bt));
                }
            }else{
                // Page 1 with no bought items gets one empty-state row instead.
                boughtBeans.add(new BoughtBean(BoughtBean.EMPTY_TYPE,null));
            }
        }

        boolean isMoreRecommend;
        if(recommendList!=null&&recommendList.size()>0) {
            //避免重复添加
            if (!recommendHeaderAdded) {
                boughtBeans.add(new BoughtBean(BoughtBean.RECOMMEND_TITLE_TYPE, null));
                recommendHeaderAdded = true;
            }
            for (RecommendBean rc : recommendList) {
                boughtBeans.add(new BoughtBean(BoughtBean.RECOMMEND_TYPE, rc));
            }
            // For example, 10 items make this true: no bottom row is added and hasMore becomes
            // false. 7 items add the bottom logo and set hasMore true.
            isMoreRecommend = recommendList != null && recommendList.size()>=10;
            if (!isMoreRecommend) {
                //添加推荐没有了提示
                boughtBeans.add(new BoughtBean(BoughtBean.BOTTOM_LOGO_TYPE, null));
                hasMore = true;
            }else{
                hasMore = false;
            }
        }else{
            //添加推荐没有了提示
            boughtBeans.add(new BoughtBean(BoughtBean.BOTTOM_LOGO_TYPE, null));
            hasMore = true;
        }
        return boughtBeans;
    }

    @Override
    public void onStart() {
        // Cancels this model's requests when the presenter starts.
        model.cancel();
    }
}
