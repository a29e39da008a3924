/*
 * Shows a paged list of products similar to the SKU ids passed in the arguments for one store.
 * BaseRecyclerFragment does the paging and requests, and this class supplies the URL, paging keys,
 * response type and parameters. Each ProductListBean is turned into a CommonSkuListBean and bound
 * into a ProductListItemView together with the host activity's cart view. The cart badge is set
 * when the views are built and updated again on every CartEvent.
 */
package com.jy.t11.home.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseRecyclerFragment;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.ProductListBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.widget.RecycleViewDivider;
import com.jy.t11.core.widget.product.ProductListItemView;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.home.ProductListActivity;
import com.jy.t11.home.R;
import com.jy.t11.home.presenter.ProductListPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title:商品列表</p>
 */
public class ProductListFragment extends BaseRecyclerFragment<ProductListBean,ProductListPresenter> {

    /**
     * Taken from the host activity; every item view and the badge update use this same view.
     */
    public View cartView;

    @Override
    public void initViews(View view) {
        // The base class runs first; the lines below use pageState and recyclerView from it.
        super.initViews(view);
        // The host must be ProductListActivity, or this cast throws.
        cartView = ((ProductListActivity)getActivity()).getCartView();
        updateCartBadge();
        ((ImageView) pageState.getEmptyImgView()).setImageResource(R.drawable.ic_empty_sku);
        ((TextView) pageState.getEmptyMsgView()).setText("暂无商品");
        ((TextView) pageState.getEmptyMsgView()).setTextColor(Color.parseColor("#ff696969"));
        ((TextView) pageState.getEmptyMsgView()).setTextSize(14);
        recyclerView.addItemDecoration(RecycleViewDivider.create(context, Color.parseColor("#FFF0EFEF"),ScreenUtils.dp2px(context,0.5f),ScreenUtils.dp2px(context,12)));
    }

    @Override
    public String getRequestUrl() {
        return "market-app/IAppCategoryRpcService/getSimilarSkuList";
    }

    @Override
    public Type getDataType() {
        // The anonymous TypeReference subclass keeps the generic type ArrBean<ProductListBean> at
        // runtime for fastjson, which erasure would otherwise lose.
        return new TypeReference<ArrBean<ProductListBean> >(){}.getType();
    }

    @Override
    public String getPageNoKey() {
        return "pageNo";
    }

    @Override
    public String getPageSizeKey() {
        return "pageSize";
    }

    @Override
    public MultiItemTypeAdapter createAdapter() {
        return new CommonAdapter<ProductListBean>(context,R.layout.common_product_list_item_layout){
            @Override
            public void bindData(ViewHolder viewHolder, ProductListBean data, int position) {
                // The product is converted to the shared SKU bean on every bind, so the item view
                // works on a fresh object each time.
                CommonSkuListBean sku = ProductUtils.toSkuListFromProductList(data);
                ((ProductListItemView)viewHolder.getView(R.id.product_item))
                        .bindDataDefault(sku,position, PageEnum.SIMILAR_PAGE,cartView,sku.mSkuType);
            }
        };
    }

    @Override
    public Map<String, Object> createParams() {
        // skuIdList must be stored as a serializable ArrayList<String>; this unchecked cast fails
        // on any other list class.
        ArrayList<String> skuIdList = (ArrayList<String>) getArguments().getSerializable("skuIdList");
        String storeId = getArguments().getString("storeId");
        Map<String,Object> params = new HashMap<>();
        params.put("skuIdList",skuIdList);
        params.put("storeId",storeId);
        return params;
    }

    @Override
    public ProductListPresenter createPresenter() {
        return new ProductListPresenter();
    }

    // 更新购物车角标数量
    public final void updateCartBadge() {
        TextView cartCount = cartView.findViewById(R.id.cart_count);
        int count = AppConfigManager.getInstance().getCartCount();
        // Zero hides the badge; any other count is shown as text, e.g. 3 shows "3".
        if (count == 0) {
            cartCount.setVisibility(View.GONE);
        } else {
            cartCount.setText(count + "");
            cartCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delivered on the main thread because it changes the badge view; it is registered because
     * needsEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event){
        updateCartBadge();
    }
    @Override
    public boolean needsEventBus() {
        return true;
    }
}
