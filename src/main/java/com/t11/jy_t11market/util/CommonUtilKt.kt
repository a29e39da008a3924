/*
 * Attaches one shared click callback to several views, ignoring clicks that come within the
 * interval of the last accepted click on the same view.
 */
package com.t11.jy_t11market.util

import android.view.View

/**
 * 为多个View设置防抖点击事件（支持自定义间隔）
 * @param views 需要设置监听的View（可变参数，支持任意数量）
 * @param intervalMs 防抖间隔（毫秒，默认200ms）
 * @param onClick 统一的点击回调（View为触发点击的控件）
 */
fun setThrottledClickListeners(
    vararg views: View?,
    intervalMs: Long = 200L,
    onClick: (View) -> Unit
) {
    views.forEach { view ->
        if (intervalMs <= 0) {
            // 间隔不大于0时，无防抖（直接设置普通点击）
            view?.setOnClickListener { onClick(it) }
            return@forEach
        }

        // Each view's listener captures its own timestamp, so throttling is per view; starting at
        // 0 lets the first click through.
        var lastClickTime = 0L // 记录当前View的上一次点击时间
        view?.setOnClickListener { clickedView ->
            val currentTime = System.currentTimeMillis()
            // 判断距离上次点击是否达到间隔
            if (currentTime - lastClickTime >= intervalMs) {
                onClick(clickedView) // 触发回调
                // Taken after onClick returns, so a slow callback lengthens the blocked window;
                // with 200 ms, a click at 1150 after one accepted at 1000 is dropped.
                lastClickTime = System.currentTimeMillis() // 更新上次点击时间
            }
        }
    }
}
