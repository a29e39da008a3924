/*
 * Shows a paged list of recommended products, loaded from a fixed RPC path, as a two-column grid.
 * initViews reads the fragment arguments into the fields, then runs the base setup and adds a
 * decoration that spaces the two columns. createAdapter builds the adapter from those fields. The
 * adapter hides the three title views while the list is empty. createRequestParams and onLoadMore
 * together drive paging at 10 items per page, with pageIndex advanced on each load-more.
 */
package com.jy.t11.core.widget.recommend;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.TypeReference;
import com.jy.t11.core.R;
import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseRecyclerFragment2;
import com.jy.t11.core.adapter.recyclerview.MultiItemTypeAdapter;
import com.jy.t11.core.bean.ArrBean;
import com.jy.t11.core.bean.RecommendBean;
import com.jy.t11.core.enums.PageEnum;
import com.jy.t11.core.util.CollectionUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BaseRecyclerFragment2<RecommendBean, RecommendPresenter> {

    public TextView centerView;
    public View leftView;
    public View rightView;
    /**
     * -1 is both the initial value and the fallback when the arguments carry no "animPosition".
     */
    public int animPosition = -1;
    /**
     * Sent as the "type" request parameter; stays 2 when there are no arguments or the key is
     * missing.
     */
    public int listType=2;
    public int fromPage=-1;//3支付成功页 4足迹列表页
    /**
     * Reassigned in initViews whenever arguments exist; any "from" value other than 3 or 4,
     * including the default -1, selects this same order-detail value.
     */
    public PageEnum pageEnum= PageEnum.ORDER_DETAIL_RECOMMAND;//订单详情页

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_recommend;
    }

    @Override
    public int getLayoutType() {
        return 2;
    }

    @Override
    public Type getResponseType() {
        // The anonymous TypeReference subclass keeps the full generic type ArrBean<RecommendBean>,
        // so fastjson can build RecommendBean elements instead of plain maps.
        return new TypeReference<ArrBean<RecommendBean>>() {}.getType();
    }

    @Override
    public String getRequestUrl() {
        return "market-rpc/IUserRpcService/getCartSkuRecommend";
    }

    @Override
    public void initViews(View view) {
        refreshEnabled=false;//下拉刷新
        loadMoreEnabled=true;//上拉加载
        // With no arguments, every field keeps its declared default.
        Bundle bundle=getArguments();
        if(bundle!=null){
            animPosition=bundle.getInt("animPosition",-1);
            // The caller can switch paging off here, overriding the true set just above.
            loadMoreEnabled=bundle.getBoolean("needLoadMore",true);
            listType=bundle.getInt("type",2);
            fromPage=bundle.getInt("from",-1);
            if(fromPage==3){
                pageEnum=PageEnum.PAY_SUCCESS;
            }else if(fromPage==4){
                pageEnum=PageEnum.FOOT_MARKET;
            }else{
                pageEnum= PageEnum.ORDER_DETAIL_RECOMMAND;
            }
        }
        // The argument fields are filled before the base setup runs, so they already hold their
        // final values when it executes.
        super.initViews(view);
        setPageStateEnabled(false);
        leftView=view.findViewById(R.id.left_view);
        centerView=view.findViewById(R.id.center_view);
        rightView=view.findViewById(R.id.right_view);
        // dp values are converted to pixels once. 12dp goes on the outer edge of each column and
        // 5dp on the inner edge, so the two columns sit 5+5=10dp apart with 12dp margins at the
        // screen sides.
        final int largeSpacing = ScreenUtils.dp2px(context, 12.0F);
        final int smallSpacing = ScreenUtils.dp2px(context, 5.0F);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL) {
            // Left empty so no divider line is drawn; this decoration is used only for its
            // offsets.
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Assumes the RecyclerView uses a StaggeredGridLayoutManager. Span index 0 is the
                // left column, and any other index is treated as the right column.
                int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                if (0 == spanIndex) {
                    //左
                    outRect.left = largeSpacing;
                    outRect.right = smallSpacing;
                } else {
                    //右
                    outRect.left = smallSpacing;
                    outRect.right = largeSpacing;
                }

                // 5dp above and below each item gives 10dp between rows.
                outRect.top=smallSpacing;
                outRect.bottom=smallSpacing;
            }
        };
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public MultiItemTypeAdapter<RecommendBean> createAdapter() {
        // animPosition is handed to the adapter as is; pageEnum must already be set by
        // initViews.
        return new RecommendAdapter(context,R.layout.common_sku_grid_item_layout,null,false,pageEnum,animPosition){
            @Override
            public void setItems(List<RecommendBean> items) {
                super.setItems(items);
                if(CollectionUtils.isEmpty(items)){
                    leftView.setVisibility(View.GONE);
                    centerView.setVisibility(View.GONE);
                    rightView.setVisibility(View.GONE);
                }else{
                    leftView.setVisibility(View.VISIBLE);
                    centerView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.VISIBLE);
                }

            }
        };
    }

    @Override
    public Map<String, Object> createRequestParams() {
        // Each request carries the list type and a page size of 10 under the key named by the base
        // class.
        Map<String, Object> params = new HashMap<>();
        params.put("type", listType);
        params.put(getPageSizeKey(), 10);
        return params;
    }

    @Override
    public RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Resets the page size to 10, moves to the next page and marks the load as not a
        // pull-to-refresh before requesting. For example, pageIndex 2 becomes 3 and that page is
        // fetched.
        pageSize = 10;
        pageIndex++;
        isPullToRefresh=false;
        requestData();
    }
}
