/*
 * Moves each ViewPager page horizontally against its scroll position by a dp_20 pixel step, read
 * once from the app's resources.
 */
package com.jy.t11.my.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.jy.t11.core.APP;
import com.jy.t11.my.R;

public class CardTransformer implements ViewPager.PageTransformer {

    public final int translationDistance;

    public CardTransformer() {
        translationDistance = APP.getApp().getResources().getDimensionPixelSize(R.dimen.dp_20);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Example with a 60 px step: the page at position 1 shifts 60 px left, the page at -1
        // shifts 60 px right, and the centred page stays put.
        page.setTranslationX(-position * translationDistance);
    }

}
