/*
 * Shows a vertical list of hot-sale categories for the top category passed in the arguments,
 * loaded through CategoryProductPresenter. One listener is registered on both the recycler view
 * and the adapter. A starting slide scrolls to the next row, a finished slide flags that row's
 * banners to animate, and the end of all slides clears every flag. If the result is empty, the
 * parent TopCategoryFragment is asked to bind second-level categories instead, unless the host is
 * CategoryProductActivity. Most of the other contract callbacks do nothing here.
 */
package com.jy.t11.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.home.CardBean;
import com.jy.t11.core.bean.home.HotSaleBannerBean;
import com.jy.t11.core.bean.hotsale.HotSaleCateBean;
import com.jy.t11.home.CategoryProductActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.RecommendCateAdapter;
import com.jy.t11.home.bean.CategorySkuBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.bean.NewTypeTwoLevelTypeBean;
import com.jy.t11.home.bean.TopCategoryBean;
import com.jy.t11.home.contract.CategoryProductContract;
import com.jy.t11.home.presenter.CategoryProductPresenter;
import com.jy.t11.home.widget.TouchUpRecyclerView;

import java.util.List;

public class HotListFragment extends BaseFragment<CategoryProductPresenter> implements CategoryProductContract.View{

    /**
     * Created in initViews, and both animation methods read its items, so neither may run before
     * initViews.
     */
    public RecommendCateAdapter adapter;
    /**
     * Read from the "topCategoryId" argument, so the fragment needs arguments; Bundle.getLong
     * gives 0 when the key is absent.
     */
    public long topCategoryId;
    public TouchUpRecyclerView recyclerView;

    /**
     * The recycler view and the adapter share this one instance, so slide events from either one
     * change the same banner flags.
     */
    public TouchUpRecyclerView.HotShopAnimListener animListener = new TouchUpRecyclerView.HotShopAnimListener() {
        @Override
        public void onSlideStarted(int position) {
            // Keeps the next row in view while the current one slides, e.g. a slide starting on
            // row 2 scrolls to row 3.
            recyclerView.scrollToPositionIfNotEmpty(position+1);
        }

        @Override
        public void onSlideFinished(int position) {
            startItemAnim(position);
        }

        @Override
        public void onSlideAllFinished() {
            clearAnimFlags();
        }
    };

    @Override
    public CategoryProductPresenter createPresenter() {
        return new CategoryProductPresenter();
    }

    @Override
    public void initViews(View view) {
        // getArguments() is dereferenced directly, so arguments must be set before the view is
        // created.
        topCategoryId = getArguments().getLong("topCategoryId");
        recyclerView = view.findViewById(R.id.rv_hot_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecommendCateAdapter(context,R.layout.hot_sale_banner_item_layout,true);
        recyclerView.setHotShopAnimListener(animListener);
        adapter.setAnimListener(animListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 重置动画标志
     */
    public final void clearAnimFlags() {
        // With no items there are no flags to reset.
        if(adapter.getItems() == null || adapter.getItems().isEmpty()){
            return;
        }
        List<HotSaleCateBean> list = adapter.getItems();
        for(HotSaleCateBean cateBean : list){
            // Categories without a banner list have nothing to clear and are skipped.
            if(cateBean.getBdList() == null) continue;
            for(HotSaleBannerBean bannerBean : cateBean.getBdList()){
                bannerBean.isNeedStartAnim = false;
            }
        }
        // The banners were changed in place, so the same list is handed back to the adapter.
        adapter.setItems(list);
    }

    /**
     * 开启item内动画
     */
    public final void startItemAnim(int position) {
        // Out-of-range positions return early, e.g. with 3 rows position 3 is ignored.
        if(adapter.getItems() == null || adapter.getItems().isEmpty() || adapter.getItems().size() <= position){
            return;
        }
        List<HotSaleBannerBean> bdList = adapter.getItems().get(position).getBdList();
        if(bdList != null && !bdList.isEmpty()){
            for(HotSaleBannerBean bannerBean : bdList){
                bannerBean.isNeedStartAnim = true;
            }
        }
        // Only this row is rebound, so banners in other rows keep their current flags.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void loadData() {
        //加载二级分类
        presenter.loadHotSaleCategories(topCategoryId);
    }

    @Override
    public void onCategoryHotSaleList(List<HotSaleCateBean> list) {
        //填充页面
        if(list != null && !list.isEmpty()){
            // A non-empty result fills the list and animates only the first row; the empty-result
            // fallback below is skipped.
            adapter.setItems(list);
            startItemAnim(0);
            return;
        }
        //没有二级分类
        if(!(getActivity() instanceof CategoryProductActivity) && getParentFragment() instanceof TopCategoryFragment){
            ((TopCategoryFragment)getParentFragment()).bindSecondCategories();
        }
    }

    @Override
    public void showLoading(String key) {
    }

    @Override
    public void hideLoading(String key) {
        super.hideLoading(key);
    }

    @Override
    public void onFailure(ApiBean apiBean) {
    }

    @Override
    public void onCategorySuccuss(List<TopCategoryBean> list) {
        //no op
    }

    @Override
    public void onCategorySkuSuccess(List<CategorySkuBean> list) {
        //no op
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_hot_list;
    }

    @Override
    public void onNewCategoryOneLevelSuccess(List<NewTypeOneLevelTypeBean> list) {
        //no op
    }

    @Override
    public void onNewCategorySecondDetailSuccess(NewTypeTwoLevelTypeBean bean) {
        //no op
    }

    @Override
    public void onNewCategoryFeedShopSuccess(List<CardBean> beans) {
        //no op
    }
}
