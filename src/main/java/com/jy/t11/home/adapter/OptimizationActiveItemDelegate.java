/*
 * Renders search results of target type 6 or 999 as one of two row layouts, fixed at construction
 * by layoutType. Layout 1 shows the result name plus a horizontal strip of at most two product
 * images taken from the first entry of the result's list, and a tap on the row goes to openTarget.
 * Layout 2 converts the result to a CommonSkuListBean and hands it to an image grid card.
 * openTarget builds a web URL from a HybridConfig base, the first entry's activity id and store
 * and user values, then routes it to the webview page.
 */
package com.jy.t11.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.adapter.recyclerview.CommonAdapter;
import com.jy.t11.core.adapter.recyclerview.base.ItemViewDelegate;
import com.jy.t11.core.adapter.recyclerview.base.ViewHolder;
import com.jy.t11.core.bean.CommonSkuListBean;
import com.jy.t11.core.bean.SearchBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.manager.StoreOptionManager;
import com.jy.t11.core.manager.UserManager;
import com.jy.t11.core.web.HybridConfig;
import com.jy.t11.core.widget.product.ImageGridItemView;
import com.jy.t11.core.widget.product.ProductUtils;
import com.jy.t11.home.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptimizationActiveItemDelegate implements ItemViewDelegate<SearchBean> {

    public Context context;
    /**
     * 1 selects the activity-row layout and 2 the image-grid layout; any other value makes
     * getItemViewLayoutId return -1 and convert draw nothing.
     */
    public int layoutType;
    /**
     * Replaced on every layout-1 bind, so it only ever refers to the adapter of the most recently
     * bound row.
     */
    public CommonAdapter<SearchBean.Sku> skuAdapter;

    public OptimizationActiveItemDelegate(Context context, int layoutType) {
        this.context = context;
        this.layoutType = layoutType;
    }

    @Override
    public int getItemViewLayoutId() {
        switch (layoutType) {
            case 1:
                return R.layout.item_optimization_result_list;
            case 2:
                return R.layout.search_image_item_layout;
            default:
                return -1;
        }

    }

    @Override
    public boolean isForViewType(SearchBean item, int position) {
        // Accepts by target type alone and does not look at layoutType, so any type 6 or 999 item
        // is claimed whichever layout this delegate was built with.
        return (item.getTargetType() == 6 || item.getTargetType() == 999);
    }

    @Override
    public void convert(ViewHolder holder, final SearchBean bean, int position) {

        switch (layoutType) {
            case 1:
                holder.setText(R.id.tv_activity_name, bean.getName());
                RecyclerView rvProduct = holder.getView(R.id.rv_product);
                List<SearchBean.SearchBeanExtaBean> hitList = bean.getList();
                // openTarget reads the first list entry, so the click listener is attached only on
                // this branch, where the list is known to be non-empty.
                if (hitList != null && hitList.size() > 0) {
                    rvProduct.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    rvProduct.setLayoutManager(linearLayoutManager);
                    SearchBean.SearchBeanExtaBean extaBean = hitList.get(0);
                    holder.setOnClickListener(R.id.container, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTarget(bean);
                        }
                    });
                    List<SearchBean.Sku> skuList = extaBean.getSkuList();
                    // Keeps just the first two skus, for example a list of five shows indices 0
                    // and 1; subList returns a view backed by the original list.
                    if (skuList != null && skuList.size() > 0 && skuList.size() > 2) {
                        skuList = skuList.subList(0, 2);
                    }
                    // A new inner adapter is created on each bind because the outer holder is
                    // recycled across different results.
                    skuAdapter = new CommonAdapter<SearchBean.Sku>(context, R.layout.item_optimization_product_list, skuList) {
                        @Override
                        public void bindData(ViewHolder holder, SearchBean.Sku item, int position) {
                            ImageView iv_product = holder.getView(R.id.image);
                            GlideUtils.loadImage(item.getImgUrl(), iv_product);
                        }
                    };
                    rvProduct.setAdapter(skuAdapter);
                } else {
                    // Recycled holders may still carry a listener from an earlier row, so the
                    // listener is cleared when there is nothing to open.
                    rvProduct.setVisibility(View.GONE);
                    View container = holder.getView(R.id.container);
                    container.setOnClickListener(null);
                }
                break;
            case 2:
                CommonSkuListBean commonSkuListBean = ProductUtils.toSkuListFromSearchList(bean);
                ImageGridItemView img_hot_item = holder.getView(R.id.img_hot_item);
                ImageView item_img = holder.getView(R.id.item_img);
                // 6dp is converted to pixels for the current screen density before it is used as
                // padding on all four sides.
                int padding = ScreenUtils.dp2px(context, 6);
                item_img.setPadding(padding, padding, padding, padding);
                // The card receives the position minus one, so adapter position 3 is bound as 2.
                img_hot_item.bind(commonSkuListBean, position - 1, PageEnum.SEARCH_GRID);
                break;
        }
    }

    public final void openTarget(SearchBean tagBean) {
        // Expects getList to be non-null and non-empty; convert guarantees this before it wires
        // the click.
        long id = tagBean.getList().get(0).getActivityId();
        // Example: for id 42, location "L1", user "u9" and no mobile, the URL is activityUrl +
        // "42&locationId=L1&userId=u9".
        if (tagBean.getTargetType() == 6) {
            String urlSpec = HybridConfig.activityUrl;
            urlSpec += id;
            if (StoreOptionManager.getInstance().getSelectedLocationId() != null) {
                urlSpec += "&locationId=" + StoreOptionManager.getInstance().getSelectedLocationId();
            }
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                urlSpec += "&userId=" + UserManager.getInstance().getUserId();
            } else {
                // no logged-in user
                urlSpec += "&userId=-3";
            }
            if (!TextUtils.isEmpty(UserManager.getInstance().getMobile())) {
                urlSpec += "&mobile=" + UserManager.getInstance().getMobile();
            }
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", urlSpec);
            postcard.navigation();
        } else if (tagBean.getTargetType() == 999) {
            String urlSpec = HybridConfig.bestSellingListUrl;
            // This URL takes the location value directly after the base, and the id is sent as
            // categoryId.
            urlSpec += StoreOptionManager.getInstance().getSelectedLocationId();
            urlSpec += "&categoryId=" + id;
            Postcard postcard = ARouter.getInstance().build("/commom/webview");
            postcard.withString("curUrl", urlSpec);
            postcard.navigation();
            //热销榜热搜词点击
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(id));
            map.put("value", "热销榜");
            // The click event is sent after navigation has been requested, with the id and a fixed
            // list label.
            PointManager.getInstance().sendClickEvent("app_click_search_bestsellinglist", map);
        }

    }
}
