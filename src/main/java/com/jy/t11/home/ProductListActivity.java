/*
 * Hosts a ProductListFragment for a set of SKU ids, passing it skuIdList and storeId as arguments,
 * and puts a cart view in the title bar. Tapping the cart opens the cart page when the user is
 * logged in, or the login page otherwise. The title is the injected title, with a fixed fallback.
 */
package com.jy.t11.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jy.t11.core.activity.BaseFragmentActivity;
import com.jy.t11.home.fragment.ProductListFragment;

import java.util.ArrayList;

@Route(path = "/home/productList")
public class ProductListActivity extends BaseFragmentActivity {

    @Autowired
    public ArrayList<Long> skuIdList;

    @Autowired
    public String title;

    @Autowired
    public String storeId;

    /**
     * Set in initData; getCartView returns null until then.
     */
    public View cartView;

    @Override
    public Fragment createFragment() {
        Bundle arg = new Bundle();
        // The fragment receives the list and the store id under these keys. storeId is a String,
        // which is Serializable, so putSerializable accepts it.
        arg.putSerializable("skuIdList", skuIdList);
        arg.putSerializable("storeId", storeId);
        Fragment fragment = new ProductListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    public View getCartView(){
        return this.cartView;
    }

    @Override
    public void initData() {
        cartView = this.getTitleRightCustomView(R.layout.content_cart_view);
        cartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    Postcard postcard = ARouter.getInstance().build("/cart/cartdetail");
                    postcard.withInt("need_login", 168);
                    postcard.navigation();
                } else {
                    ARouter.getInstance().build("/my/login").navigation();
                }
            }
        });
    }

    @Override
    public String initTitle() {
        // A null or empty title falls back to the default list title.
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return "商品列表";
    }
}
