/*
 * Paged list of the products a coupon applies to, fetched from findCouponSkuList with the coupon
 * id taken from the fragment arguments. Load-more pages are requested by cursor, using the last
 * loaded skuId instead of a page number. The host CouponSkuActivity supplies a cart view that the
 * adapter receives and whose count badge this fragment keeps in step through CartEvent on the
 * event bus.
 */
package com.jy.t11.my.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseRecyclerObjFragment;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.bean.CouponSkuBean;
import com.jy.t11.core.bean.ObjBean;
import com.jy.t11.core.bean.ObjWrapBean;
import com.jy.t11.core.event.CartEvent;
import com.jy.t11.core.manager.AppConfigManager;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.RecycleViewDivider;
import com.jy.t11.my.CouponSkuActivity;
import com.jy.t11.my.R;
import com.jy.t11.my.adapter.CouponSkuAdapter;
import com.jy.t11.my.contract.CouponSkuContract;
import com.jy.t11.my.presenter.CouponSkuPresenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponSkuFragment extends BaseRecyclerObjFragment<CouponSkuBean, CouponSkuPresenter> implements CouponSkuContract.View {
    public String title;
    public long couponId;
    public View cartView;

    @Override
    public void initViews(View view) {
        title = getArguments().getString("title");
        couponId = getArguments().getLong("couponId");
        super.initViews(view);
        // updateCartCount reads cartView, which is assigned only in createAdapter. It therefore
        // depends on createAdapter having run by this point; otherwise cartView is null and this
        // throws.
        updateCartCount();
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.addItemDecoration(RecycleViewDivider.create(context, Color.parseColor("#FFF0EFEF"), ScreenUtils.dp2px(context, 0.5f), ScreenUtils.dp2px(context, 12f)));
    }

    @Override
    public String getRequestUrl() {
        return "market-app/IAppCouponRpcService/findCouponSkuList";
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
    public Type getResponseType() {
        return new TypeReference<ObjBean<ObjWrapBean<CouponSkuBean>>>() {
        }.getType();
    }


    @Override
    public MultiItemTypeAdapter<CouponSkuBean> createAdapter() {
        // The host activity must be a CouponSkuActivity, or this cast throws.
        cartView = ((CouponSkuActivity) getActivity()).getCartView();
        return new CouponSkuAdapter(context, R.layout.coupon_sku_item_layout, cartView, title);
    }

    @Override
    public Map<String, Object> createRequestParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", couponId);
        // On load-more, the skuId of the last loaded item is sent as lastId; with skuIds 11, 12,
        // 13 already loaded, lastId is 13. Pull-to-refresh or an empty list omits lastId, so the
        // first page is fetched.
        if (CollectionUtils.isNotEmpty(adapter.getItems()) && !isPullToRefresh) {
            map.put("lastId", adapter.getItems().get(adapter.getItems().size() - 1).getSkuId());
        }
        return map;
    }

    @Override
    public List extractList(ObjWrapBean<CouponSkuBean> objBean) {
        return objBean.getSkuResDtos();
    }



    @Override
    public CouponSkuPresenter createPresenter() {
        return new CouponSkuPresenter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.common_recycler_layout;
    }

    @Override
    public boolean needsEventBus() {
        // Returning true registers this fragment on the event bus, which is how refreshCart
        // receives CartEvent.
        return true;
    }

    /**
     * 更新购物车数量
     */
    public final void updateCartCount() {
        TextView cartCountText = cartView.findViewById(R.id.cart_count);
        int sequence = AppConfigManager.getInstance().getCartCount();
        // A count of 0 hides the badge. Any other value is shown as plain text.
        if (sequence == 0) {
            cartCountText.setVisibility(View.GONE);
        } else {
            cartCountText.setText(sequence + "");
            cartCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The handler runs on the main thread because it updates the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshCart(CartEvent event) {
        updateCartCount();
    }
}
