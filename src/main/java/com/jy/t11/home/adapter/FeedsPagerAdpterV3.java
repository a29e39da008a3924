/*
 * Pages a tab list where every tab returns the same `HomeV3SubFragment`. That fragment is created
 * from the bean of the first page requested, and later `updateData` calls do not recreate it.
 * `getItemPosition` always reports `POSITION_UNCHANGED` and `destroyItem` skips the shared
 * fragment, so it stays attached across data changes. Tab ids and titles come from `beans` by
 * position.
 */
package com.jy.t11.home.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.fragment.HomeV3SubFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedsPagerAdpterV3 extends FragmentStatePagerAdapter {

  public final List<NewTypeOneLevelTypeBean> beans = new ArrayList<>();
  public HomeV3SubFragment subFragment;
  public RecyclerView.OnScrollListener scrollListener;

  public FeedsPagerAdpterV3(RecyclerView.OnScrollListener scrollListener, @NonNull FragmentManager fm,
      int behavior) {
    super(fm, behavior);
    this.scrollListener = scrollListener;
  }

  /**
   * Any exception, such as an out-of-range index, yields null instead of propagating.
   */
  public String getBeanId(int groupPos) {
    String id=null;
    try {
      return beans.get(groupPos).mId;
    } catch (Exception e) {
      return id;
    }
  }

  /**
   * Only swaps the list; the pager must be notified separately.
   */
  public void updateData(List<NewTypeOneLevelTypeBean> data) {
    beans.clear();
    beans.addAll(data);
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    if (object != subFragment) {
      super.destroyItem(container, position, object);
    }
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    return POSITION_UNCHANGED;
  }

  @Override
  public Parcelable saveState() {
    return null;
  }

  @Override
  public int getCount() {
    return beans.size();
  }

  @Override
  public Fragment getItem(int position) {
    NewTypeOneLevelTypeBean bean = beans.get(position);
    Fragment fragment = getFragmentForBean(bean, position);
    return fragment;
  }

  /**
   * The `mId` and `mType` of the first bean passed in fix the fragment's arguments. The scroll
   * listener is re-applied on every call.
   */
  public final Fragment getFragmentForBean(NewTypeOneLevelTypeBean bean,int position) {
    if (subFragment == null) {
      subFragment = HomeV3SubFragment.newInstance(bean.mId, bean.mType);
    }
    subFragment.setOnScrollListener(scrollListener);
    return subFragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return beans.get(position).mName;
  }
}
