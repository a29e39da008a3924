/*
 * Hosts a single CouponSkuFragment for the coupon's usable products and passes the injected
 * couponId and title to it as fragment arguments. It also places a custom cart view in the title
 * bar, and clicking the right title action opens the "/cart/cartdetail" route.
 */
package com.jy.t11.my;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseFragmentActivity;
import com.jy.t11.core.bean.ApiBean;
import com.jy.t11.core.presenter.BasePresenter;
import com.jy.t11.my.fragment.CouponSkuFragment;

@Route(path = "/my/couponSku")
public class CouponSkuActivity extends BaseFragmentActivity{

    @Autowired
    public long couponId;
    @Autowired
    public String title;

    public View cartView;

    @Override
    public String getPageParam(){
        // The page parameter is the coupon id as text; for example, 1024 becomes "1024".
        return String.valueOf(couponId);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        Postcard cartPostcard =ARouter.getInstance().build("/cart/cartdetail");
        cartPostcard.withInt("need_login", 168);
        cartPostcard.navigation();
    }

    @Override
    public Fragment createFragment() {
        CouponSkuFragment couponSkuFragment = new CouponSkuFragment();
        Bundle bundle = new Bundle();
        // Uses the same keys as the injected extras, "couponId" and "title", so the fragment reads
        // them under the same names.
        bundle.putLong("couponId",couponId);
        bundle.putString("title",title);
        couponSkuFragment.setArguments(bundle);
        return couponSkuFragment;
    }

    @Override
    public BasePresenter initPresenter() {
        // There is no presenter, and the loading and failure callbacks below do nothing.
        return null;
    }

    @Override
    public String initTitle() {
        return "优惠券可用商品";
    }

    @Override
    public void initData() {
        // Kept so getCartView can return it. It stays null until initData runs.
        cartView =  getTitleRightCustomView(R.layout.content_cart_view);
    }

    @Override
    public void hideLoading(String tip) {
    }

    @Override
    public void onFailure(ApiBean response) {

    }

    @Override
    public void showLoading(String tip) {
    }

    public View getCartView() {
        return cartView;
    }
}
