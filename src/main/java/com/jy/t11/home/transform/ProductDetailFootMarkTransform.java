/*
 * Scales and fades ViewPager pages by their offset from the centre: the centred page is full size
 * and opaque, and pages shrink toward 0.8 scale and 0.6 alpha, which they reach once the offset
 * passes 0.2 either way.
 */
package com.jy.t11.home.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ProductDetailFootMarkTransform implements ViewPager.PageTransformer{
    @Override
    public void transformPage(View page, float position) {
        if (position < -1){
            page.setAlpha(0.6f);
            page.setScaleX(0.8f);
            page.setScaleY(0.8f);
        } else if (position <= 1){
            // The offset is clamped to ±0.2. Example: -0.1 gives alpha 0.8 and scale 0.9, while
            // -0.5 gives 0.6 and 0.8, the same as pages beyond -1.
            if (position < 0){
                if (position < -0.2f) {
                    position = -0.2f;
                }
                page.setAlpha(1 + 2 * position);
                page.setScaleX(1 + position);
                page.setScaleY(1 + position);
            } else {
                if (position > 0.2) {
                    position = 0.2f;
                }
                page.setAlpha(1F - 2 * position);
                page.setScaleX(1 - position);
                page.setScaleY(1 - position);
            }
        } else {
            page.setAlpha(0.6f);
            page.setScaleX(0.8f);
            page.setScaleY(0.8f);
        }
    }
}
