/*
 * Builds one ReversePagerFragment for each ReserveCategoryBean and passes that category's id and a
 * shared type string as fragment arguments. getItemPosition returns POSITION_NONE, so when
 * updateData replaces both the categories and the type, the pager recreates every page with the
 * new arguments.
 */
package com.jy.t11.reserve.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.jy.t11.reserve.bean.ReserveCategoryBean;
import com.jy.t11.reserve.fragmeng.ReversePagerFragment;

import java.util.ArrayList;
import java.util.List;

public class ReservePagerAdapter extends FragmentStatePagerAdapter {

    public List<ReserveCategoryBean> categories = new ArrayList<>();
    public String type;

    public ReservePagerAdapter(@NonNull FragmentManager fm, List<ReserveCategoryBean> categories, String type) {
        super(fm);
        this.type = type;
        // The given list is kept by reference, and updateData clears and refills that same object.
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(categories.get(position));
    }

    public final Fragment createFragment(ReserveCategoryBean bean) {
        Bundle bundle = new Bundle();
        // The id is turned into text with String.valueOf and sent alongside the adapter-wide type.
        bundle.putString("reserveCategoryId", String.valueOf(bean.getReserveCategoryId()));
        bundle.putString("type", type);
        Fragment fragment = new ReversePagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public void updateData(List<ReserveCategoryBean> categories, String type) {
        // The type is set before notifying, so every fragment recreated afterwards carries the new
        // type.
        this.type = type;
        this.categories.clear();
        this.categories.addAll(categories);
        this.notifyDataSetChanged();
    }
}
