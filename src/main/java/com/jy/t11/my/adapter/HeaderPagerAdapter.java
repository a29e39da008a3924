/*
 * Backs a ViewPager with one fragment per card bean, handing each fragment its bean as the
 * serializable "data" argument. Because getItemPosition always returns POSITION_NONE, every page
 * is rebuilt whenever the data set changes.
 */
package com.jy.t11.my.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jy.t11.my.bean.CardMixBean;
import com.jy.t11.my.fragment.MyCardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品卡等card适配器，每张卡对应一个 MyCardFragment
 */
public class HeaderPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The constructor replaces this list with the caller's list itself, so changes the caller
     * makes to that list show up here once notifyDataSetChanged is called.
     */
    public List<CardMixBean> cards = new ArrayList<>();

    public HeaderPagerAdapter(FragmentManager fm, List<CardMixBean> data) {
        super(fm);
        this.cards = data;
    }

    public final Fragment createFragment(CardMixBean giftCardBean) {
        Bundle bundle = new Bundle();
        // The fragment reads its card from the "data" key, so the bean type must remain
        // Serializable.
        bundle.putSerializable("data", giftCardBean);
        Fragment fragment = new MyCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(cards.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treats every existing fragment as gone, so the pager destroys and recreates all pages on
        // each data change instead of reusing stale ones.
        return POSITION_NONE;
    }
}
