/*
 * Shows one fragment per tag through a FragmentStatePagerAdapter. The count, titles and fragments
 * all come from the public tags list, which must be assigned before the pager first asks for a
 * count. Each fragment receives the tag id, the tag name, a fixed page route and its position as a
 * string.
 */
package com.jy.t11.home.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jy.t11.home.bean.ProductTagBean;
import com.jy.t11.home.fragment.ProductPagerFragment;

import java.util.List;

public class ProductPagerAdpter extends FragmentStatePagerAdapter {
    public List<ProductTagBean> tags;

    public final ProductPagerFragment createFragment(ProductTagBean tag, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag.getId());
        bundle.putString("tagValue", tag.getName());
        bundle.putString("pageUrl", "/home/frag/homev2");
        bundle.putString("position", String.valueOf(position));
        ProductPagerFragment fragment = new ProductPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(tags.get(position), position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tags.get(position).getName();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every fragment on
        // notifyDataSetChanged, so a replaced tags list gets fresh pages.
        return POSITION_NONE;
    }

    public ProductPagerAdpter(FragmentManager fm) {
        super(fm);
    }
}
