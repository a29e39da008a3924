/*
 * Bottom dialog showing a store's name and round logo that closes only through its button, because
 * the key listener swallows Back.
 */
package com.jy.t11.home.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.t11.core.dailog.BaseBottomDialog;
import com.jy.t11.core.glide.GlideUtils;
import com.jy.t11.home.R;

public class HomeStoreOutTipDialog extends BaseBottomDialog implements DialogInterface.OnKeyListener {

    public ImageView topImage;
    public TextView titleText;

    public HomeStoreOutTipDialog(Context context, String storeName, String storeLogoUrl) {
        super(context);
        // titleText and topImage are assigned only in initViews, so initViews must have run before
        // these lines in the constructor.
        titleText.setText(storeName);
        GlideUtils.loadCircleImageWithPlaceholder(storeLogoUrl,topImage, false, R.drawable.empty_drawable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_store_out_tip_view;
    }

    @Override
    public void initViews() {
        topImage = findViewById(R.id.iv_top_tip);
        titleText = findViewById(R.id.tv_title);
        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnKeyListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes Back so it does not dismiss the dialog; every other key returns
        // false and gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
