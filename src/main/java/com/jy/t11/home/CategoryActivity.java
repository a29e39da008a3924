/*
 * Acts only as a redirect. When its view is set up, it opens the /home/categoryProduct route and
 * finishes itself, so it never shows content of its own. Its fragment, loading and failure hooks
 * are placeholders or do nothing.
 */
package com.jy.t11.home;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseFragmentActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.presenter.BasePresenter;

@Route(path = "/home/category")
public class CategoryActivity extends BaseFragmentActivity {
    @Override
    public String initTitle() {
        return "分类";
    }

    @Override
    public void initView() {
        // Navigation and finish() run before super.initView(), so the base setup still runs, but
        // on an activity that is already finishing.
        ARouter.getInstance().build("/home/categoryProduct").navigation();
        finish();
        super.initView();
    }

    @Override
    public boolean isWithTitle() {
        return false;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public Fragment createFragment() {
        return new Fragment();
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
}
