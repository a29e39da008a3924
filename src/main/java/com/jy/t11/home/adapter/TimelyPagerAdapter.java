/*
 * Supplies the pages of a category pager. Page 0 is a TimelySelectListFragment and each later page
 * is a TimelyProductFragment for the category at that index. Both fragment types receive the
 * location and user ids through their arguments. The category list sets the page count and the tab
 * titles, so entry 0 supplies the first tab's title while its id goes unused.
 */
package com.jy.t11.home.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jy.t11.core.bean.home.TimelyArrivalCategoryBean;
import com.jy.t11.home.fragment.TimelyProductFragment;
import com.jy.t11.home.fragment.TimelySelectListFragment;

import java.util.ArrayList;
import java.util.List;

public class TimelyPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Field defaults that the constructor replaces with its arguments.
     */
    public List<TimelyArrivalCategoryBean> categories = new ArrayList<>();
    public String locationId = "99925";
    public String userId = "0";

    /**
     * Holds the given list object itself, so setCategories later clears and refills that same
     * list.
     */
    public TimelyPagerAdapter(FragmentManager fm, List<TimelyArrivalCategoryBean> categories, String locationId, String userId) {
        super(fm);
        this.categories = categories;
        this.locationId = locationId;
        this.userId = userId;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return createSelectListFragment();
        }
        TimelyArrivalCategoryBean category = categories.get(position);
        return createProductFragment(category, position);
    }


    /**
     * 创建商品列表fragment
     */
    public final TimelyProductFragment createProductFragment(TimelyArrivalCategoryBean categoryBean, int position) {
        Bundle bundle = new Bundle();
        // The category id is passed as a string, alongside the location and user ids.
        bundle.putString("categoryId", String.valueOf(categoryBean.getId()));
        bundle.putString("locationId", locationId);
        bundle.putString("userId", userId);
        TimelyProductFragment fragment = new TimelyProductFragment();
        fragment.setArguments(bundle);
        return fragment;

    }


    /**
     * 创建精选列表fragment
     */
    public final TimelySelectListFragment createSelectListFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("locationId", locationId);
        bundle.putString("userId", userId);
        TimelySelectListFragment fragment = new TimelySelectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }

    /**
     * POSITION_NONE makes the pager treat every existing page as gone after notifyDataSetChanged,
     * so setCategories rebuilds all pages from the new categories.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void setCategories(List<TimelyArrivalCategoryBean> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }
}
