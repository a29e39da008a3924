/*
 * Provides a non-cancellable loading dialog that plays an animated drawable without dimming the
 * screen behind it. initViews decodes the animation from an app asset with the GIF library, resets
 * it to the first frame and starts playback.
 */
package com.jy.t11.core.dailog;

import android.content.Context;
import android.view.WindowManager;

import com.jy.t11.core.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CustomLoadingDialog2 extends BaseDialog{

    public GifDrawable gifDrawable;

    public CustomLoadingDialog2(Context context)
    {
        super(context);
        // getWindow can return null, so the dim flag is cleared only when a window exists.
        if (this.getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.content_loading_dialog2;
    }

    @Override
    public void initViews()
    {
        GifImageView gifImageView = findViewById(R.id.gif_refresh_tip);
        try {
            // If reading the asset throws IOException, gifDrawable stays null and the image view
            // gets no drawable. The dialog is still shown without animation.
            gifDrawable = new GifDrawable(context.getAssets(), "ic_refresh_tip.mp3");
            gifDrawable.seekToFrame(0);
            gifImageView.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
        }
        // Touches outside do not close the loading dialog.
        this.setCanceledOnTouchOutside(false);
    }
}
