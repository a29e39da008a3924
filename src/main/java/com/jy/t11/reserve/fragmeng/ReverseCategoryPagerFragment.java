/*
 * Shows reserve categories as a horizontal tag row above a pager with one page per category.
 * initViews reads tagType and type from the arguments and wires both adapters, and loadData
 * requests categories with tagType as the "type" parameter. showCategories, the contract callback,
 * gives the same list to the tag adapter and the pager adapter and resets both to position 0, so
 * tags and pages stay index-aligned. Tapping a tag moves the pager to that index.
 */
package com.jy.t11.reserve.fragmeng;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.core.ScreenUtils;
import com.jy.t11.core.activity.BaseFragment;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.util.CollectionUtils;
import com.jy.t11.core.widget.NoScrollRecyclerView;
import com.jy.t11.core.widget.NoScrollViewPager;
import com.jy.t11.core.widget.RecycleViewDivider;
import com.jy.t11.reserve.R;
import com.jy.t11.reserve.adapter.ReserveCategoryTagAdapter;
import com.jy.t11.reserve.adapter.ReservePagerAdapter;
import com.jy.t11.reserve.bean.ReserveCategoryBean;
import com.jy.t11.reserve.contract.ReserveEconomicalCategoryFragmentContract;
import com.jy.t11.reserve.presenter.ReserveEconomicalCategoryFragmentPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预定分类页 Fragment
 */

public class ReverseCategoryPagerFragment extends BaseFragment<ReserveEconomicalCategoryFragmentPresenter> implements ReserveEconomicalCategoryFragmentContract.View {
    /**
     * tagType is sent as the request's "type" parameter, while type is only handed to the pager
     * adapter; initViews replaces both from the arguments.
     */
    public String tagType = "0";
    public String type = "0";
    public List<ReserveCategoryBean> categories = new ArrayList<>();

    public NoScrollRecyclerView categoryTags;
    public NoScrollViewPager pager;
    public ReserveCategoryTagAdapter tagAdapter;
    public ReservePagerAdapter pagerAdapter;

    @Override
    public void initViews(View view) {
        // getArguments must be non-null here; a missing key leaves the field null rather than the
        // "0" default.
        tagType = getArguments().getString("tagType");
        type = getArguments().getString("type");
        categoryTags = view.findViewById(R.id.reserve_category_tags);
        categoryTags.setDisallowTopTouch(true);
        pager = view.findViewById(R.id.reserve_category_pager);
        pager.setNoScrollViewPagerStateCallBack(new NoScrollViewPager.NoScrollViewPagerStateCallBack() {
            @Override
            public boolean isNoScroll() {
                return false;
            }
        });
        // The adapter starts with the empty categories list; showCategories later supplies the
        // real one.
        pagerAdapter = new ReservePagerAdapter(getChildFragmentManager(), categories, type);
        pager.setAdapter(pagerAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        categoryTags.setLayoutManager(layoutManager);
        categoryTags.addItemDecoration(RecycleViewDivider.create(context, RecyclerView.HORIZONTAL, ScreenUtils.dp2px(context, 14)));//分隔线
        tagAdapter = new ReserveCategoryTagAdapter(context, R.layout.adapter_reserve_category_tab);
        categoryTags.setAdapter(tagAdapter);
        // A tag tap passes its position to selectPage, which moves the pager there.
        tagAdapter.setClickCallback(this::selectPage);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_reserve_category;
    }

    @Override
    public void loadData() {
        presenter.getCategoryList(buildParams());
    }

    @Override
    public ReserveEconomicalCategoryFragmentPresenter createPresenter() {
        return new ReserveEconomicalCategoryFragmentPresenter();
    }

    public final Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", tagType);
        return params;
    }

    @Override
    public void onFailure(ApiBean apiBean) {
        if (getActivity() != null){
            showToast(apiBean.getRtnMsg());
        }
    }

    @Override
    public void showCategories(List<ReserveCategoryBean> dataList) {
        // Skips the update when the fragment is no longer attached, because its views and child
        // fragment manager may not be usable.
        if (!isAdded()){
            return;
        }
        // An empty result gets a single placeholder category (empty name, id -1) so the pager
        // still has one page, and the tag row is hidden.
        if (CollectionUtils.isEmpty(dataList)){
            categoryTags.setVisibility(View.GONE);
            categories = new ArrayList<>();
            ReserveCategoryBean bean = new ReserveCategoryBean();
            bean.setName("");
            bean.setReserveCategoryId(-1);
            categories.add(bean);
            tagAdapter.updateData(categories, 0);
            pagerAdapter.updateData(categories, type);
            // The offscreen limit equals the category count, so every page stays alive once
            // created; with 5 categories the limit is 5.
            pager.setOffscreenPageLimit(categories.size());
            // Jumps to the first page without animation, matching the selected index 0 given to
            // the tag adapter.
            pager.setCurrentItem(0, false);

        }else {
            categoryTags.setVisibility(View.VISIBLE);
            categories = dataList;
            tagAdapter.updateData(categories, 0);
            pagerAdapter.updateData(categories, type);
            pager.setOffscreenPageLimit(categories.size());
            pager.setCurrentItem(0, false);

        }
    }

    /**
     * Overrides the base loading display with no action, so no loader appears while categories
     * load.
     */
    @Override
    public void showLoading(String text) {
    }

    private void selectPage(Integer position) {
        pager.setCurrentItem(position);
    }
}
