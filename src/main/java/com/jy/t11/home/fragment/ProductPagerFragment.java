/*
 * Shows a category's products in a two-column staggered grid and reports which product ids were
 * shown. loadData reads the category, position id and position value from the fragment arguments
 * and asks HomeProductPagePresenter for the list. onProductListSuccess fills ProductAdapter, hides
 * the loading view, marks dataLoaded and sends the exposure report, while onFailure only hides the
 * loading view and re-enables load more. reportSkuExposure also runs from setUserVisibleHint, but
 * sends nothing until dataLoaded is true and the fragment is visible. A ScrollToTopEvent received
 * on the main thread scrolls the grid back to the first item.
 */
package com.jy.t11.home.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.APP;
import com.jy.t11.core.activity.BaseRecyclerFragment2;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.ProductBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.ProductAdapter;
import com.jy.t11.home.contract.HomeProductPageContract;
import com.jy.t11.home.event.ScrollToTopEvent;
import com.jy.t11.home.presenter.HomeProductPagePresenter;
import com.mylhyl.pagestate.T11LoadingView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductPagerFragment extends BaseRecyclerFragment2<ProductBean, HomeProductPagePresenter> implements HomeProductPageContract.View {
    /**
     * Read from the "tag" argument in loadData and sent by createRequestParams; it is null until
     * loadData runs.
     */
    public String categoryId;
    public String positionId;
    public String positionValue;
    public T11LoadingView loadingView;
    /**
     * Becomes true only after the first successful presenter result, so visibility changes before
     * then report nothing.
     */
    public boolean dataLoaded = false;
    public ProductAdapter productAdapter;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        loadingView = view.findViewById(R.id.home_loading);

        final int minRight = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_12);
        final int centerPadding = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_4_5);
        //recyclerView 顶部的padding
        final int topPadding = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_8);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildLayoutPosition(view);
                // Only the first two items get the top gap.
                if (position == 0 || position == 1) {//第一，二个
                    outRect.top = topPadding;
                }
                outRect.bottom = centerPadding*2;
                // Each item gets centerPadding on the side facing the other column and minRight on
                // the screen edge, so the gap between columns is 2 × centerPadding, the same as
                // the vertical gap set through bottom. This cast requires the RecyclerView to use
                // a StaggeredGridLayoutManager.
                if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
                    //都是左边
                    outRect.left = minRight;
                    outRect.right = centerPadding;
                }else{
                    outRect.left = centerPadding;
                    outRect.right = minRight;
                }
            }
        });
        //这里只需要显示菊花效果就可以，不负责加载中 空页面，错误页面的显示隐藏
        setPageStateEnabled(false);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<ArrBean<ProductBean>>() {
        }.getType();
    }

    @Override
    public String getRequestUrl() {
        return "market-app/IAppHomePageRpcService/querySaleSkuOfPage";
    }

    @Override
    public void onListLoaded(List<ProductBean> list) {
        // Copies SKU fields into the generic product fields. targetId becomes the skuId as text
        // (skuId 123 gives "123"), and reportSkuExposure later joins these ids into sku_ids.
        for (ProductBean bean : list) {
            bean.setTargetType(2);
            bean.setProductName(bean.getSkuName());
            bean.setTargetId(bean.getSkuId()+"");
            bean.setResultDetailDtos(bean.getPromtSkuDtoList());
        }
    }

    @Override
    public MultiItemTypeAdapter createAdapter() {
        productAdapter=new ProductAdapter(context, com.jy.t11.home.R.layout.product_feeds_wall_item_layout);
        return productAdapter;
    }

    @Override
    public int getLayoutType() {
        return 2;
    }

    @Override
    public Map<String, Object> createRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        return params;
    }

    @Override
    public HomeProductPagePresenter createPresenter() {
        return new HomeProductPagePresenter();
    }

    @Override
    public void showLoading(String loadingTxt) {
        // Only shows the loading view, because hideLoading does nothing; onFailure and
        // onProductListSuccess hide it again.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading(String loadingTxt) {

    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * 上报商品曝光
     */
    public final void reportSkuExposure(List<ProductBean> data) {
        if (data==null||data.size()==0||!isVisible()||!dataLoaded)
            return;
        Map<String, String> params = new HashMap<>();
        // Plain string concatenation: a position argument of "p" yields "p1", and a null
        // positionId yields "null1".
        params.put("position_id", positionId + "1");
        params.put("position_value", positionValue);
        StringBuilder stringBuilder = new StringBuilder();
        // Every id is followed by "_", the last one included, so ids 11 and 12 give "11_12_".
        for (ProductBean bean : data) {
            stringBuilder.append(bean.getTargetId());
            stringBuilder.append("_");
        }
        params.put("sku_ids", stringBuilder.toString());
        PointManager.getInstance().sendClickEvent("sku_feeds_wall_title", params);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // productAdapter stays null until createAdapter has run, so hints that arrive earlier are
        // skipped.
        if (productAdapter!=null)
            reportSkuExposure(productAdapter.getItems());
    }

    @Override
    public void onFailure(ApiBean bean) {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onProductListSuccess(List<ProductBean> data) {
        productAdapter.setItems(data);
        loadingView.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(true);
        dataLoaded = true;
        reportSkuExposure(data);
        //没有数据时再请求一次
        if (data == null || data.size() == 0) {
            requestData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onScrollToTopEvent(ScrollToTopEvent event) {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_product_pager;
    }

    @Override
    public void loadData() {
        // getArguments() must be non-null here. All three fields are stored before the presenter
        // call because createRequestParams and reportSkuExposure read them.
        categoryId = getArguments().getString("tag");
        positionValue = getArguments().getString("tagValue");
        positionId = getArguments().getString("position");
        presenter.loadProductsByCategory(categoryId);
    }

    @Override
    public boolean needsPagePoint() {
        return false;
    }
}
