/*
 * Shows the hot-sale banner list for one top category. loadData asks the presenter for that
 * category's hot-sale categories, and onCategoryHotSaleList passes the first entry to the adapter
 * and animates row 0. When the list is empty and the host is not CategoryProductActivity, it asks
 * a parent TopCategoryFragment to bind its second-level categories instead. The other callbacks
 * from the shared contract, and loading or failure reports, change nothing on screen here.
 */
package com.jy.t11.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.home.HotSaleBannerBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.home.CategoryProductActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.HomeProductAdapter;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.bean.NewTypeTwoLevelTypeBean;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryProductContract;
import com.jy.t11.home.presenter.CategoryProductPresenter;

import java.util.List;

public class HomeProductFragment extends BaseFragment<CategoryProductPresenter> implements CategoryProductContract.View{

    /**
     * Read from the "topCategoryId" argument in initViews and sent by loadData to request hot-sale
     * categories.
     */
    public long topCategoryId;

    public HomeProductAdapter adapter;

    public HomeProductFragment() {
    }

    /**
     * Stores the id under "topCategoryId", the key read in initViews.
     */
    public static HomeProductFragment newInstance(long categoryId) {
        HomeProductFragment instance = new HomeProductFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("topCategoryId", categoryId);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Works only when pos is below the item count. It sets the animation flag on every item but
     * rebinds only row pos, so with three items and pos 0 all three are flagged and just row 0
     * redraws, while pos 3 changes nothing.
     */
    public final void animateItemAt(int pos) {
        if (adapter.getItems() != null && !adapter.getItems().isEmpty() && adapter.getItems().size() > pos) {
            List<HotSaleBannerBean> list = adapter.getItems();
            if (list != null && !list.isEmpty()) {
                // 更新需要播放动画的类型
                for (HotSaleBannerBean bean : list) {
                    bean.isNeedStartAnim = true;
                }
            }
            adapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void initViews(View rootView) {
        topCategoryId = getArguments().getLong("topCategoryId");
        RecyclerView rvList = rootView.findViewById(R.id.rv_list);
        // Each row uses the hot-sale banner item layout.
        adapter = new HomeProductAdapter(context, R.layout.item_hot_sale_banner_view);
        rvList.setAdapter(adapter);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_product_list_view;
    }

    @Override
    public void showLoading(String content) {
    }

    @Override
    public void hideLoading(String content) {
        // Loading is hidden through the base class, while showLoading and onFailure do nothing, so
        // a failed request leaves the screen unchanged.
        super.hideLoading(content);
    }

    @Override
    public void onFailure(ApiBean apiBean) {
    }

    @Override
    public void loadData() {
        presenter.loadHotSaleCategories(topCategoryId);
    }

    @Override
    public void onCategorySuccuss(List<TopCategoryBean> list) {

    }

    @Override
    public void onCategorySkuSuccess(List<CategorySkuBean> list) {

    }

    @Override
    public void onCategoryHotSaleList(List<HotSaleCateBean> list) {
        // Only the first category is used; the rest of the list is ignored.
        if (list != null && !list.isEmpty()) {
            // 第一个是热销菜系
            adapter.setCategory(list.get(0));
            animateItemAt(0);
        } else {
            // Inside CategoryProductActivity an empty result is ignored; elsewhere the fallback
            // runs only when the parent fragment is a TopCategoryFragment.
            if (getActivity() instanceof CategoryProductActivity) {
                // do nothing
            } else {
                if (getParentFragment() instanceof TopCategoryFragment) {
                    ((TopCategoryFragment) getParentFragment()).bindSecondCategories();
                }
            }
        }

    }

    @Override
    public CategoryProductPresenter createPresenter() {
        return new CategoryProductPresenter();
    }

    @Override
    public void onNewCategoryOneLevelSuccess(List<NewTypeOneLevelTypeBean> list) {

    }

    @Override
    public void onNewCategorySecondDetailSuccess(NewTypeTwoLevelTypeBean list) {

    }

    @Override
    public void onNewCategoryFeedShopSuccess(List<CardBean> list) {

    }
}
