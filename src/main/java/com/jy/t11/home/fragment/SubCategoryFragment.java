/*
 * Shows one top-level category's children in a RecyclerView, together with its title and an
 * optional banner, all taken from the serialized "topCategory" argument. Pull-to-refresh and
 * load-more events are only forwarded to refreshLoadMoreCallback, so they do nothing until a host
 * sets it. Tapping the banner sends a tracking click event and then jumps to the banner's target.
 * The fragment has no presenter and ignores failures.
 */
package com.jy.t11.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.DynamicJump;
import com.jy.t11.core.widget.RoundedImgView;
import com.jy.t11.home.R;
import com.jy.t11.home.adapter.SubCategoryAdapter;
import com.jy.t11.home.bean.TopCategoryBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

public class SubCategoryFragment extends BaseFragment {

    public RecyclerView subRecyclerView;
    public SubCategoryAdapter subCategoryAdapter;
    public TextView topTitleView;
    public RoundedImgView topBannerView;
    public SmartRefreshLayout categoryRefreshLayout;
    /**
     * Nothing in this class assigns it; it stays null unless the host sets the public field.
     */
    public RefreshLoadMoreCallback refreshLoadMoreCallback;
    /**
     * Taken from the category in loadData; the banner is made visible only when it is non-null.
     */
    public TopCategoryBean.AdPlaceDto adPlaceDto;
    public TopCategoryBean topCategory;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_sub_category;
    }

    @Override
    public void onFailure(ApiBean bean) {

    }

    @Override
    public void initViews(View rootView) {
        categoryRefreshLayout = rootView.findViewById(R.id.category_refresh);
        // Auto load-more is turned off, so loading more waits for the user's pull-up gesture.
        categoryRefreshLayout.setEnableAutoLoadMore(false);
        categoryRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (refreshLoadMoreCallback != null) {
                    refreshLoadMoreCallback.onLoadMore(refreshLayout);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (refreshLoadMoreCallback != null) {
                    refreshLoadMoreCallback.onRefresh(refreshLayout);
                }
            }
        });
        topBannerView = rootView.findViewById(R.id.top_banner);
        topBannerView.setOnClickListener(v -> onTopBannerClick(v));
        topTitleView = rootView.findViewById(R.id.top_title);
        subRecyclerView = rootView.findViewById(R.id.sub_rv);
        subCategoryAdapter = new SubCategoryAdapter(context, R.layout.sub_category_item_layout);
        subRecyclerView.setAdapter(subCategoryAdapter);
    }

    private void onTopBannerClick(View v) {
        Map<String, String> pointValue = new HashMap<>();
        // The tracking payload carries the ad's id and description before the jump happens.
        pointValue.put("id", String.valueOf(adPlaceDto.getId()));
        pointValue.put("value", adPlaceDto.getDesc());
        PointManager.getInstance().sendClickEvent("app_click_sort_2rdsort_banner", pointValue);
        // The ad's location and store ids are passed to the jump as strings built with
        // String.valueOf.
        DynamicJump.jumpByCode(context, adPlaceDto.getTargetType(), adPlaceDto.getTargetIds(),
                String.valueOf(adPlaceDto.getLocationId()), String.valueOf(adPlaceDto.getStoreId()));
    }

    @Override
    public void loadData() {
        // Without a category argument, the list, title and banner keep their layout defaults.
        topCategory = (TopCategoryBean) getArguments().getSerializable("topCategory");
        if (topCategory != null) {
            subCategoryAdapter.setItems(topCategory.getChildren());
            topTitleView.setText(topCategory.getName());

            adPlaceDto = topCategory.getAdPlaceDto();
            if (adPlaceDto != null) {
                GlideUtils.loadImage(adPlaceDto.getImgUrl(), topBannerView);
                topBannerView.setVisibility(View.VISIBLE);
            } else {
                topBannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is created; the screen renders only the data in its arguments.
        return null;
    }

    /**
     * Static accessor returning whatever callback the host set, or null.
     */
    public static RefreshLoadMoreCallback getRefreshLoadMoreCallback(SubCategoryFragment subCategoryFragment) {
        return subCategoryFragment.refreshLoadMoreCallback;
    }

    public interface RefreshLoadMoreCallback {
        void onLoadMore(RefreshLayout refreshLayout);

        void onRefresh(RefreshLayout refreshLayout);
    }
}
