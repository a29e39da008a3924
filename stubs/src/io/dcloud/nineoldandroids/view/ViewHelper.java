// Stand-in for the nineoldandroids copy inside the DCloud SDK (io.dcloud.nineoldandroids): view property helper.
package io.dcloud.nineoldandroids.view;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
