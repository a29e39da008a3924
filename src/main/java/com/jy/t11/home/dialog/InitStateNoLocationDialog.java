/*
 * Top dialog that only shows a fixed location tip layout stretched to full width, with no views to
 * wire, so initViews is left empty.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.jy.t11.core.dailog.BaseTopDialog;
import com.jy.t11.home.R;

public class InitStateNoLocationDialog extends BaseTopDialog {

    public InitStateNoLocationDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_location_tip_view;
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
