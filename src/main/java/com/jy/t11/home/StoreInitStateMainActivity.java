/*
 * Same store setup screen launched without an ad list, so adList stays null, and with the back key
 * ignored.
 */
package com.jy.t11.home;

import android.content.Context;
import android.content.Intent;

import com.jy.t11.core.bean.home.HomePropBean;

public class StoreInitStateMainActivity extends StoreInitStateActivity {

    @Override
    public void initData() {
        super.initData();
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
        // no operation.
    }

    /**
     * No adList extra is set, so the parent's parsing leaves adList null.
     */
    public static void jump(Context context, HomePropBean propBean) {
        Intent target = new Intent(context, StoreInitStateMainActivity.class);
        target.putExtra("prop", propBean);
        target.putExtra("pageUrl", "/home/storeInitState");
        context.startActivity(target);
    }
}
