/*
 * Shows the gift list by hosting a GiftFragment. The routed from value and activeGroupBean, filled
 * by the generated injector, are handed to the fragment as Bundle arguments, together with the
 * activity id taken from the bean. No presenter is used, and the loading and failure callbacks are
 * empty.
 */
package com.jy.t11.cart;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jy.t11.cart.fragment.GiftFragment;
import com.jy.t11.core.activity.BaseFragmentActivity;
import com.jy.t11.core.aservice.cart.ActiveGroupBean;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.presenter.BasePresenter;

@Route(path = "/cart/giftList")
public class GiftsActivity extends BaseFragmentActivity {

    @Autowired
    public int from;
    @Autowired
    public ActiveGroupBean activeGroupBean;

    @Override
    public String initTitle() {
        return "赠品列表";
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new GiftFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        // putSerializable only compiles because ActiveGroupBean is Serializable; the fragment
        // receives the bean under the same key the router used.
        bundle.putSerializable("activeGroupBean", activeGroupBean);
        // A null bean, for example when injection could not parse it, gives activity id 0 instead
        // of throwing.
        long activityId = activeGroupBean != null ? activeGroupBean.getActivityId() : 0;
        bundle.putLong("activityId", activityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading(String msg) {

    }

    @Override
    public void onFailure(ApiBean api) {

    }
}
