/*
 * A FragmentPagerAdapter over a replaceable list of fragments. setFragments swaps the list and
 * notifies the ViewPager, which then uses getItemPosition to drop pages whose fragment is gone.
 */
package com.jy.t11.core.widget.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 Fragment 列表为页的 ViewPager 适配器，页 i 即 fragments[i]。
 */
public class BaseTabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public BaseTabFragmentPagerAdapter(FragmentManager fm) {
        // The pages are lazy fragments that load on setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public List<Fragment> getFragments() {
        // Returns the adapter's own list, so changes made to it reach the pager only after a
        // notifyDataSetChanged.
        return fragments;
    }

    /**
     * Keeps its own copy of the list, so the caller may refill its list later.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments == null ? new ArrayList<>() : new ArrayList<>(fragments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags each page's fragment with this id, so a new fragment instance
        // at the same position gets a fresh tag instead of the old fragment being reused.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // Fragments no longer in the list report POSITION_NONE so the pager destroys their pages;
        // the rest report their new index.
        return index >= 0 ? index : POSITION_NONE;
    }
}
