/*
 * Forwards the parent's visibility to the child fragment shown in its ViewPager. onInvisible runs
 * on every pause and when the hint turns false; it tells the current child only if that child is a
 * resumed BaseChildFragment. onVisible runs on resume after the first show and when the hint turns
 * true again. Past the before-hooks, neither does anything unless getViewPager is overridden.
 */
package com.jy.t11.core.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jy.t11.core.presenter.BasePresenter;

import java.util.List;

public abstract class BaseParentFragment<T extends BasePresenter> extends BaseLazyFragment<T> {


    /**
     * 遍历调用 子fragment 的 onInvisible
     */
    @Override
    public void onInvisible() {
        // The before-hook runs even when there is no pager.
        onBeforeInvisible();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        ViewPager viewPager = getViewPager();
        if (viewPager == null) {
            return;
        }
        //当父fragment 不可见的时候，遍历调用可见子fragment的onInvisible，这里只有fragment处于resumed状态下的情况
        if (!fragments.isEmpty()) {
            int currentItem = viewPager.getCurrentItem();
            // The pager position is used as an index into the child manager's fragment list; an
            // index out of range gives null, and then no child is told.
            Fragment current = currentItem >= 0 && currentItem < fragments.size() ? fragments.get(currentItem) : null;
            for (Fragment fragment : fragments) {
                if (fragment == current && fragment instanceof BaseChildFragment && fragment.isResumed()) {
                    ((BaseChildFragment) fragment).onInvisible();
                }
            }
        }
    }


    @Override
    public void onVisible() {
        onBeforeVisible();
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        //当父fragment 显示的时候，调用当前子fragment的onVisible
        ViewPager viewPager = getViewPager();
        if (viewPager == null) {
            return;
        }
        // Cast and index errors are caught and dropped, so a page that is not a BaseChildFragment
        // is skipped without notice.
        try {
            ((BaseChildFragment) fragments.get(viewPager.getCurrentItem())).onVisible();
        } catch (Exception e) {
        }
    }

    public void onBeforeInvisible() {
    }

    public abstract void onBeforeVisible();

    @Override
    public void onPause() {
        // Every pause calls onInvisible, whether or not the fragment was visible.
        super.onPause();
        //父fragment pause,子fragment不可见，遍历并调用子fragment的onInvisible
        onInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        //父fragment resume ,子fragment可见，遍历并调用子fragment的onVisible
        if (!firstVisible) {
            onVisible();
        }
    }

    /**
     * 自定义时，页面内容里有 viewpager 的时候覆盖在此处设置 viewpager
     */
    public ViewPager getViewPager() {
        return null;
    }

}
