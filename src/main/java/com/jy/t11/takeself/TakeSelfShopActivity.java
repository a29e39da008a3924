/*
 * Lists stores for self pickup and moves the store at the user's selected location to the top. On
 * init the list view is built and the presenter loads stores. A page-state wrapper around the list
 * shows loading and content for the shop-search request, an empty view when no stores come back,
 * and a retry that reloads on network error. The adapter reports a store through callback, which
 * opens a map chooser with that store's address and position.
 */
package com.jy.t11.takeself;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseActivity;
import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.bean.Bean;
import com.jy.t11.core.bean.LocationListBean;
import com.jy.t11.core.bean.StoreBean;
import com.jy.t11.core.dailog.MapChoiceDialog;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.takeself.adapter.TakeSelfShopAdapter;
import com.jy.t11.takeself.bean.TakeSelfShopTipBean;
import com.jy.t11.takeself.contract.TakeSelfShopContract;
import com.jy.t11.takeself.presenter.TakeSelfShopPresenter;
import com.mylhyl.pagestate.OnErrorNetClickListener;
import com.mylhyl.pagestate.PageState;
import com.mylhyl.pagestate.PageStateLayout;

import java.util.List;

@Route(path = "/takeself/shopList")
public class TakeSelfShopActivity extends BaseActivity<TakeSelfShopPresenter> implements
        TakeSelfShopContract.View<Bean>, OnErrorNetClickListener, ItemCallback<StoreBean> {

    public PageState pageState;
    public TakeSelfShopAdapter<Bean> adapter;
    /**
     * Filled from the "from" intent extra by the generated injector; it stays 0 when the extra is
     * absent and is handed to the adapter in initView.
     */
    @Autowired
    public int from;

    @Override
    public void hideLoading(String bizName) {
        super.hideLoading(bizName);
        // Only the shop-search request switches the page back to the content view; other request
        // names get just the base handling.
        if(TextUtils.equals(bizName, "jy-shop/IShopRpcService/findShopsByCondition")){
            pageState.showContentView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_self_shop_layout;
    }

    @Override
    public String initTitle() {
        return getString(R.string.text_self_take_title_page_tip);
    }

    @Override
    public void initData() {
        presenter.loadShops();
    }

    @Override
    public void initView() {
        RecyclerView rv_shop_list = findViewById(R.id.rv_shop_list);
        adapter = new TakeSelfShopAdapter<Bean>(this, from);
        adapter.setNavCallback(this);
        rv_shop_list.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_shop_list.setLayoutManager(layoutManager);
        rv_shop_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item gets a 10dp bottom gap and only position 0 also gets a 10dp top gap,
                // so items sit 10dp apart with 10dp above the first and below the last.
                int itemPosition = parent.getChildLayoutPosition(view);
                outRect.bottom = ScreenUtils.dp2px(getApplicationContext(), 10.0F);
                if (itemPosition == 0) {
                    outRect.top = ScreenUtils.dp2px(getApplicationContext(), 10.0F);
                }

            }
        });
        // Wrapping the list lets loading, empty and error views take its place.
        pageState = PageStateLayout.wrap(this, R.id.rv_shop_list);
        pageState.setOnErrorNetListener(this);
    }

    @Override
    public void onErrorNetClick() {
        presenter.loadShops();
    }

    @Override
    public void onTakeSelfShopListSuccess(List<Bean> data) {
        LocationListBean location = StoreOptionManager.getInstance().getSelectedLocation();
        // A null or empty result shows the empty view and leaves the adapter's current items
        // unchanged.
        if(data == null || data.isEmpty()){
            pageState.showEmptyView();
        }else {
            // The list is reordered in place, so it must be modifiable. The first store whose
            // location id equals the selected location's moves to index 0. The break right after
            // the change keeps the for-each iterator from advancing over the altered list.
            for (Bean bean : data) {
                if(bean instanceof StoreBean && location != null){
                    if(location.getLocationId().equals(((StoreBean) bean).getLocationId())){
                        data.remove(bean);
                        data.add(0, bean);
                        break;
                    }
                }
            }
            // The tip row goes after the first entry only when there are at least two entries: [A,
            // B, C] with B selected becomes [B, A, C], then [B, tip, A, C]; a single store gets no
            // tip.
            if(data.size()>1){
                data.add(1, new TakeSelfShopTipBean());
            }
            adapter.setItems(data);
        }
    }

    @Override
    public void showLoading(String bizName) {
        // Only the shop-search request shows the loading view.
        if(TextUtils.equals(bizName, "jy-shop/IShopRpcService/findShopsByCondition")){
            pageState.showLoadingView();
        }
    }

    @Override
    public void callback(StoreBean info) {
        openMapChooser(info);
    }

    @Override
    public TakeSelfShopPresenter initPresenter() {
        return new TakeSelfShopPresenter();
    }

    public final void openMapChooser(StoreBean info){
        MapChoiceDialog.showChooser(context, info.getShopAddress(), info.getShopDimension(), info.getShopLongitude());
    }
}
