/*
 * Pager that always shows one page: a new VideoChannelDetailFragment whose arguments carry the
 * adapter's locationId and channelId. Because getItemPosition reports POSITION_NONE, a data-set
 * change rebuilds that fragment, so new field values reach a fresh page.
 */
package com.jy.t11.video.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jy.t11.video.fragment.VideoChannelDetailFragment;

public class VideoChanelDetailPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * These defaults are replaced by the constructor's arguments.
     */
    public String locationId = "99925";
    public String channelId = "0";

    public VideoChanelDetailPagerAdapter(FragmentManager fm, String locationId, String channelId) {
        super(fm);
        this.locationId = locationId;
        this.channelId = channelId;
    }

    /**
     * Each call builds a new fragment reading the fields at that moment.
     */
    public final VideoChannelDetailFragment createFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("locationId", locationId);
        bundle.putString("channelId", channelId);
        VideoChannelDetailFragment fragment = new VideoChannelDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Fragment getItem(int pos) {
        return createFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Always recreate the fragment when the data set changes
        return POSITION_NONE;
    }
}
