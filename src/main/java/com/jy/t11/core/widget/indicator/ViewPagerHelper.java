/*
 * Forwards every page change of a ViewPager to a MagicIndicator through a listener added to the
 * pager.
 */
package com.jy.t11.core.widget.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * 把 MagicIndicator 与 ViewPager 绑定，使选中页签和下划线跟随翻页。
 */
public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // The listener is never removed here, so each bind adds another one, and the pager keeps a
        // reference to the indicator.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The page already shown when binding is selected at once.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
