/*
 * Pager contract for reading and moving to the current page index.
 */
package com.jy.t11.calendar.customerview;

public interface BaseMothViewPager {
    int getCurrentItem();
    void setCurrentItem(int item);
}
