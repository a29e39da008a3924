package com.jy.t11.my;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.jy.t11.core.dailog.CommonDialog;
import com.jy.t11.my.bean.MerchantBean;

/**
 * Handles a click on the cancel button. The row's SwipeLayout and bean are kept so the confirm
 * handler can act on this exact item.
 */
public class StoreOrderActivity$3$3 implements View.OnClickListener {
    public final SwipeLayout layout;
    public final MerchantBean bean;
    public final StoreOrderActivity$3 outerAdapter;
    public StoreOrderActivity$3$3(StoreOrderActivity$3 outerAdapter,SwipeLayout layout,MerchantBean bean) {
        super();
        this.outerAdapter = outerAdapter;
        this.layout = layout;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Nothing changes until the user confirms in this dialog.
        CommonDialog dialog = new CommonDialog(StoreOrderActivity$3.getDialogContext(outerAdapter),null,"确定不再关注？","取消","确定");
        dialog.setClickListener(new StoreOrderActivity$3$3$1(this,dialog));
        dialog.show();
    }
}
