/*
 * Hosts a TopCategoryFragment under a transparent status bar. The fragment is set up through
 * arguments that turn on a back button and a cart and turn off bottom padding. The first-level and
 * third-level category selections are copied from the launching intent into those arguments. A
 * back press is logged as a click event after the default handling, and the network error page is
 * skipped.
 */
package com.jy.t11.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.core.activity.BaseFragmentActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.util.StatesBarUtil;
import com.jy.t11.home.fragment.TopCategoryFragment;

@Route(path = "/home/categoryProduct")
public class CategoryProductActivity extends BaseFragmentActivity {


    @Override
    public String initTitle() {
        return "分类";
    }

    @Override
    public void initView() {
        super.initView();
        StatesBarUtil.setStatusBarColor(CategoryProductActivity.this,0, StatesBarUtil.StateWordColors.WHITE_STATE_WORD_COLOR);
        // Top padding equal to the status bar height pushes the content below the transparent
        // status bar set just above.
        rootLayout.setPadding(0, StatesBarUtil.getStatusBarHeight(context),0,0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PointManager.getInstance().sendClick("app_click_weaksort_back");
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onFailure(ApiBean apiBean) {

    }

    @Override
    public Fragment createFragment() {
        TopCategoryFragment fragment = new TopCategoryFragment();
        Bundle bundle = new Bundle();
        // pageUrl repeats this activity's own route path.
        bundle.putString("pageUrl", "/home/categoryProduct");
        bundle.putBoolean("notBottomPadding",true);
        bundle.putBoolean("needBackBtn", true);
        bundle.putBoolean("needCart", true);
        // Missing extras default to -1, and that value is passed on unchanged to the fragment.
        bundle.putInt("selectCategoryId", getIntent().getIntExtra("selectCategoryId", -1));
        bundle.putInt("selectThirdCategoryId", getIntent().getIntExtra("selectThirdCategoryId", -1));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean shouldSkipNetErrorPage() {
        return true;
    }
}
