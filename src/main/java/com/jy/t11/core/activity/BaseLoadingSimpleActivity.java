/*
 * A full-screen activity base that builds itself in a fixed order: beforeSuperOnCreate, the
 * platform onCreate, the layout, the fullscreen flag, presenter attach, then initView and
 * initData. Page tracking pushes pageUrl on every resume and sends a page view on every stop, both
 * with no extra parameters. finish calls presenter.start before closing, and the back key goes
 * through finish.
 */
package com.jy.t11.core.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.log.PointManager;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.core.view.BaseView;

public abstract class BaseLoadingSimpleActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * This is the default tracking key; a subclass can set its own before onResume runs.
     */
    public String pageUrl = "/main/loading";

    public T presenter;

    public Context context = null;

    @Override
    public void onResume() {
        super.onResume();
        PointManager.getInstance().pushPageWithRefer(pageUrl, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        PointManager.getInstance().sendPageView(pageUrl, null, null);
    }

    @Override
    public void finish() {
        if (presenter != null) {
            presenter.start();
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the overridden finish, so the presenter call there also runs on back.
        finish();
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This hook runs before super.onCreate, so the window can still be changed there; context
        // and presenter are not set yet.
        beforeSuperOnCreate();
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // A null presenter is allowed; it is then never attached or called.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attach(context, this);
        }

        initView();
        initData();
    }

    public void beforeSuperOnCreate() {

    }

    public abstract int getLayoutId();

    @Override
    public abstract void hideLoading(String message);

    public abstract T initPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    public abstract void onFailure(ApiBean bean);

    @Override
    public abstract void showLoading(String message);

}
