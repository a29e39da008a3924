/*
 * Shows a centred red-packet image loaded from a URL after payment. The image and the close button
 * are wired in initViews. Only an image tap reaches the Callback set through setCallback, and it
 * runs before the dialog closes.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.widget.ImageView;

import com.jy.t11.core.R;
import com.jy.t11.core.glide.GlideUtils;

/**
 * Red-packet image shown after a successful payment. Tapping the image runs the callback and
 * closes the dialog; the close button only closes it.
 */
public class PaySuccessRedPacketDialog extends BaseDialog {

    public String imgUrl;
    public ImageView packetImage;
    public Callback callback;

    public PaySuccessRedPacketDialog(Context context, String imgUrl) {
        super(context);
        this.imgUrl = imgUrl;
        // The load targets packetImage, the field that initViews assigns. It therefore needs that
        // view to be found by the time super(context) returns.
        GlideUtils.loadImage(imgUrl, packetImage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay_success_red_packet;
    }

    @Override
    public void initViews() {
        packetImage = findViewById(R.id.iv_red_packet);
        // The callback runs before dismiss. With no callback set, a tap on the image just closes
        // the dialog.
        packetImage.setOnClickListener(v -> {
            if (callback != null) {
                callback.onAction();
            }
            dismiss();
        });
        findViewById(R.id.iv_red_packet_close).setOnClickListener(v -> dismiss());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Run when the user taps the red packet. */
    public interface Callback {
        void onAction();
    }
}
