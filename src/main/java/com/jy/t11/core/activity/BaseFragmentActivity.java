/*
 * Hosts one fragment: initView puts the result of createFragment into the fragment_content
 * container; there is no presenter, and the loading and failure callbacks do nothing.
 */
package com.jy.t11.core.activity;

import androidx.fragment.app.Fragment;

import com.jy.t11.core.R;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.presenter.BasePresenter;

public abstract class BaseFragmentActivity extends BaseActivity {

    public abstract Fragment createFragment();

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_fragment_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // commitNow runs the transaction at once, so the fragment is attached before initView
        // returns; allowing state loss lets it run after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, createFragment())
                .commitNowAllowingStateLoss();
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading(String message) {

    }

    @Override
    public void onFailure(ApiBean bean) {

    }
}
