/*
 * Drives a tabbed `FragmentStatePagerAdapter` from a list of first-level category beans. The tab
 * whose id is "-99" always maps to one shared `HomeV2SubFragment`, and every other tab gets a new
 * `NewTypeShopFragment`. `updateData` must run before pages are requested, because it creates the
 * shared fragment and wires its scroll listener and its callback for the current `HomeWrapBean`.
 * The shared fragment is kept out of `destroyItem` and reported as unchanged, while shop pages
 * report `POSITION_NONE` so a data-set change rebuilds them.
 */
package com.jy.t11.home.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jy.t11.home.bean.HomeWrapBean;
import com.jy.t11.home.bean.NewTypeOneLevelTypeBean;
import com.jy.t11.home.fragment.HomeV2SubFragment;
import com.jy.t11.home.fragment.NewTypeShopFragment;

import java.util.ArrayList;
import java.util.List;

public class FeedsPagerAdpter extends FragmentStatePagerAdapter {

  public final List<NewTypeOneLevelTypeBean> beans = new ArrayList<>();
  public HomeV2SubFragment homeFragment;
  public HomeWrapBean wrapBean = null;
  public RecyclerView.OnScrollListener scrollListener;

  /**
   * Lets the shared home fragment pull the latest `wrapBean` on demand. It returns whatever the
   * last `updateData` call stored, which may be null.
   */
  public final HomeV2SubFragment.OnGetHomeWrapBeanListener beanListener = () -> {
    return getHomeWrapBean();
  };

  private HomeWrapBean getHomeWrapBean() {
    return wrapBean;
  }

  public FeedsPagerAdpter(RecyclerView.OnScrollListener scrollListener, @NonNull FragmentManager fm,
      int behavior) {
    super(fm, behavior);
    this.scrollListener = scrollListener;
  }

  /**
   * Returns null for the "-99" tab if `updateData` has not yet created `homeFragment`. A null
   * `mId` throws here.
   */
  public final Fragment createFragment(NewTypeOneLevelTypeBean bean, int groupPos) {
    if (bean.mId.equals("-99")) {
      return homeFragment;
    } else {
      return NewTypeShopFragment.newInstance(bean.mId, bean.mCategoryId);
    }
  }

  /**
   * Replaces the tab list but does not notify the pager. Callers need `notifyDataSetChanged` for
   * `getCount` and the titles to take effect.
   */
  public void updateData(List<NewTypeOneLevelTypeBean> data, HomeWrapBean bean) {
    this.wrapBean = bean;
    if (homeFragment == null) {
      homeFragment = new HomeV2SubFragment();
      homeFragment.setOnScrollListener(scrollListener);
      homeFragment.setOnGetHomeWrapBeanListener(beanListener);
    }
    beans.clear();
    beans.addAll(data);
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // The shared home fragment is never removed by the superclass, so its state survives being
    // paged off-screen.
    if (object != homeFragment) {
      super.destroyItem(container, position, object);
    }
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    if (object instanceof HomeV2SubFragment) {
      return POSITION_UNCHANGED;
    }
    return POSITION_NONE;
  }

  /**
   * Returning null means the pager saves no fragment states across recreation.
   */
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
    Fragment fragment = createFragment(bean, position);
    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return beans.get(position).mName;
  }
}
