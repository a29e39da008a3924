/*
 * Pager adapter over a fixed list of prebuilt LinearLayout pages with matching titles. Each page
 * object is the view itself, so instantiateItem attaches it to the container and returns it, and
 * destroyItem detaches it again.
 */
package com.jy.t11.my.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：余额消费标签页
 */
public class BalanceConsumeAdapter extends PagerAdapter {

  public List<LinearLayout> views = new ArrayList<>();
  /**
   * Must hold at least as many entries as views, since getPageTitle indexes it by page position.
   */
  public List<String> titles;

  public BalanceConsumeAdapter(List<LinearLayout> views, List<String> titles) {
    this.views = views;
    this.titles = titles;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView(views.get(position));
  }

  @Override
  public int getCount() {
    return views.size();
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    // Android's ViewGroup.addView throws if the view already has a parent, so a page must be
    // detached by destroyItem before it is instantiated again.
    container.addView(views.get(position));
    return views.get(position);
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // Identity comparison works because instantiateItem returns the view itself as the page key.
    return view == object;
  }
}
