package com.jy.t11.core.widget.recommend;

import com.jy.t11.core.presenter.BasePresenter;

/**
 * Presenter whose onStart is empty, so starting it does nothing.
 */
public class RecommendPresenter extends BasePresenter {
    @Override
    public void onStart() {

    }
}
