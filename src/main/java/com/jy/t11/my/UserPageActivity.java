/*
 * Hosts UserFragment inside BaseFragmentActivity's fragment container, with no presenter and no
 * title bar. Its own setup only changes the status bar after the base view setup.
 */
package com.jy.t11.my;

import androidx.fragment.app.Fragment;

import com.jy.t11.core.activity.BaseFragmentActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.my.fragment.UserFragment;

/**
 * 个人页
 */

public class UserPageActivity extends BaseFragmentActivity {

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView() and applies StatesBarUtil's BLANK_STATE_WORD_COLOR word
        // colour with a second argument of 0.
        StatesBarUtil.setStatusBarState(this,
                0,
                StatesBarUtil.StateWordColors.BLANK_STATE_WORD_COLOR);
    }

    @Override
    public void onFailure(ApiBean data) {

    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created here; UserFragment supplies the page content.
        return null;
    }

    @Override
    public String initTitle() {
        return "分类";
    }

    @Override
    public Fragment createFragment() {
        return new UserFragment();
    }

    @Override
    public boolean isWithTitle() {
        // Returns false, so no title bar is requested.
        return false;
    }
}
