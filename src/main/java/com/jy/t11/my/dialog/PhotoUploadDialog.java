/*
 * Bottom dialog for choosing an image source. open_camera reports 1 and open_photo reports 2
 * through the optional ItemCallback, and cancel closes without reporting.
 */
package com.jy.t11.my.dialog;

import android.content.Context;
import android.view.View;

import com.jy.t11.core.adapter.recyclerview.callback.ItemCallback;
import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.my.R;

public class PhotoUploadDialog extends BaseBottomDialog implements View.OnClickListener {

    public ItemCallback<Integer> selectCallback;

    public PhotoUploadDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_photo_upload;
    }

    @Override
    public void initViews() {
        findViewById(R.id.open_camera).setOnClickListener(this);
        findViewById(R.id.open_photo).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void setSelectCallback(ItemCallback<Integer> selectCallback) {
        this.selectCallback = selectCallback;
    }

    /**
     * Each branch dismisses on its own, with the callback running before dismiss, and a missing
     * callback still closes the dialog. Only these three views get this listener.
     */
    @Override
    public void onClick(View view) {
        if(R.id.open_camera == view.getId()){
            if(null != selectCallback)
                selectCallback.callback(1);
            dismiss();
        }else if(R.id.open_photo == view.getId()){
            if(null != selectCallback)
                selectCallback.callback(2);
            dismiss();
        }else if(R.id.cancel == view.getId()){
            dismiss();
        }
    }
}
