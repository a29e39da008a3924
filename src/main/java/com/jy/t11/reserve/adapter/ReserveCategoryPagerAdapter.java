/*
 * Builds one ViewPager page fragment for each ReserveTagBean tag, choosing the fragment class and
 * its string arguments from the tag's numeric type. getItem sends each position through
 * createFragment, and getPageTitle reads the tag name. Because getItemPosition returns
 * POSITION_NONE, the pager drops and recreates every page whenever updateTags refills the list and
 * notifies.
 */
package com.jy.t11.reserve.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.jy.t11.reserve.bean.ReserveTagBean;
import com.jy.t11.reserve.fragmeng.ReverseCategoryPagerFragment;
import com.jy.t11.reserve.fragmeng.ReversePagerFragment;

import java.util.ArrayList;
import java.util.List;

public class ReserveCategoryPagerAdapter extends FragmentStatePagerAdapter {

    public List<ReserveTagBean> tags = new ArrayList<>();

    public ReserveCategoryPagerAdapter(@NonNull FragmentManager fm, List<ReserveTagBean> tags) {
        super(fm);
        // The caller's list is kept by reference and replaces the empty default, so later clear
        // and addAll calls in updateTags change that same list object.
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(tags.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).getTagName();
    }

    public final Fragment createFragment(ReserveTagBean bean) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // Type 1 gets a ReversePagerFragment with an empty category id. Any other type gets a
        // ReverseCategoryPagerFragment with an extra "tagType" argument.
        if (bean.getType() == 1) {
            bundle.putString("type", String.valueOf(bean.getType()));
            bundle.putString("reserveCategoryId", "");
            fragment = new ReversePagerFragment();
        } else {
            // tagType defaults to 1 and becomes 2 only for type 3. For example, type 2 gives
            // tagType "1" and type 3 gives "2", while "type" keeps the raw value.
            int type = 1;
            if (bean.getType() == 3) {
                type = 2;
            }
            bundle.putString("tagType", String.valueOf(type));
            bundle.putString("type", String.valueOf(bean.getType()));
            fragment = new ReverseCategoryPagerFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public void updateTags(List<ReserveTagBean> newTags) {
        // Refills the existing list rather than swapping the reference, then notifies so every
        // page is rebuilt through POSITION_NONE.
        tags.clear();
        tags.addAll(newTags);
        this.notifyDataSetChanged();
    }
}
