/*
 * Lazy fragment for nesting inside another fragment: it loads data once it is visible again after
 * the first time, but only if the parent is visible to the user and resumed.
 */
package com.jy.t11.core.activity;

import com.jy.t11.core.presenter.BasePresenter;

/**********************************
 * 此Fragment适用于内嵌在Fragment里面的Fragment
 */
public abstract class BaseChildFragment<T extends BasePresenter> extends BaseLazyFragment<T> {

	@Override
	public void onVisible() {
        // The parent must be a BaseLazyFragment, or the cast fails.
        if(!firstVisible
                && getParentFragment() != null
                && ((BaseLazyFragment)getParentFragment()).userVisible
                && getParentFragment().isResumed())
		loadDataWhenParentVisible();
	}

    @Override
    public void onInvisible() {
        onFirstLoad();
    }

    // 父Fragment可见且已resume时加载数据
    public abstract void loadDataWhenParentVisible();

    /**
     * 不可见时回调，子类可覆写
     */
    public void onFirstLoad() {

	}

}
