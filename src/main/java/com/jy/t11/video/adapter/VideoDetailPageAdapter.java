/*
 * Serves a fixed, ordered list of fragments to a pager, one page per fragment, with the page count
 * and items read from that list. A nested Builder collects the fragments and other settings
 * through chained setters. Its build method hands the builder itself to the private constructor,
 * which keeps the builder's fragment list and vlog list.
 */
package com.jy.t11.video.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jy.t11.core.bean.VLogBean;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailPageAdapter extends FragmentStatePagerAdapter {
    /**
     * This is the builder's own list object, assigned and not copied, so it backs both getCount
     * and getItem.
     */
    private List<Fragment> fragments;

    private List<VLogBean> vlogs;

    @Override
    public int getCount() {
        // Returns zero when the builder received no fragments, because the builder starts with an
        // empty list.
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is whatever the fragment's toString returns for that position.
        return fragments.get(position).toString();
    }

    /**
     * The constructor is private, so instances come only from Builder.build.
     */
    private VideoDetailPageAdapter(FragmentManager fm, Builder builder) {
        super(fm);
        this.fragments = builder.fragments;
        this.vlogs = builder.vlogs;
        int selectedIndex = builder.selectedIndex;
        int pageLimit = builder.pageLimit;
        int offscreenLimit = builder.offscreenLimit;
        VLogBean currentVlog = builder.currentVlog;
        String channelValue = builder.channelValue;
    }

    public static class Builder {

        private int selectedIndex;

        private int pageLimit;

        private int offscreenLimit;

        private List<Fragment> fragments;

        private List<VLogBean> vlogs;

        private VLogBean currentVlog;

        private String channelValue;

        public Builder() {
            // The fragment list starts empty so addFragments can append to it, while vlogs stays
            // null unless setVlogs is called.
            this.fragments = new ArrayList<>();
        }

        public VideoDetailPageAdapter build(@NonNull FragmentManager fm) {
            // The adapter keeps this builder's fragment list, so fragments added through the
            // builder after build also appear in the adapter's list.
            return new VideoDetailPageAdapter(fm, this);
        }

        public Builder setPageLimit(int pageLimit) {
            this.pageLimit = pageLimit;
            return this;
        }

        public Builder addFragments(List<Fragment> fragmentList) {
            // Appends in call order, so two calls concatenate their lists; a null argument makes
            // ArrayList.addAll throw NullPointerException.
            this.fragments.addAll(fragmentList);
            return this;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder setOffscreenLimit(int offscreenLimit) {
            this.offscreenLimit = offscreenLimit;
            return this;
        }

        public Builder setVlogs(List<VLogBean> vlogs) {
            // Keeps the caller's list reference as given.
            this.vlogs = vlogs;
            return this;
        }

        public Builder setChannelValue(String channelValue) {
            this.channelValue = channelValue;
            return this;
        }
    }
}
