// Stand-in for android-gif-drawable pl.droidsonroids.gif.GifImageView (the real one needs the native
// libpl_droidsonroids_gif decoder, which does not load on a JVM).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that shows GifDrawables (and any other drawable). */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Unlike the real view, attrs give no GifDrawable here.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
