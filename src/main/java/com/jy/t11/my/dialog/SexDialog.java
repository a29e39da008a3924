/*
 * Bottom dialog with three options that sends a code for the chosen one to an optional
 * ItemCallback and then closes. It reuses the view ids of MaterialStatusDialog but maps them
 * differently: material_secret gives 0, material_ed gives 1 and material_un gives 2.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.my.R;

public class SexDialog extends BaseBottomDialog implements View.OnClickListener {

    /**
     * This stays null until setSelectCallback is called, and each branch checks it before use.
     */
    public ItemCallback<Integer> selectCallback = null;

    public SexDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sex;
    }

    @Override
    public void initViews() {
        findViewById(R.id.material_ed).setOnClickListener(this);
        findViewById(R.id.material_un).setOnClickListener(this);
        findViewById(R.id.material_secret).setOnClickListener(this);
    }


    public void setSelectCallback(ItemCallback<Integer> selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    public void onClick(View view) {
        if(R.id.material_secret == view.getId()){
            if(null != selectCallback)
                selectCallback.callback(0);
        }else if(R.id.material_ed == view.getId()){
            if(null != selectCallback)
                selectCallback.callback(1);
        }else if(R.id.material_un == view.getId()){
            if(null != selectCallback)
                selectCallback.callback(2);
        }
        // The dialog is dismissed after every tap, whether or not a callback is set.
        dismiss();
    }
}
