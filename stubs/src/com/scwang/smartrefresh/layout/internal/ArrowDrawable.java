// Stand-in for SmartRefreshLayout 1.1.x com.scwang.smartrefresh.layout.internal.ArrowDrawable (library not served here).
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

/** A downward arrow (shaft and head) filling the bounds, drawn in the paint colour. */
public class ArrowDrawable extends PaintDrawable {

    private final Path mPath = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float w = bounds.width();
        float h = bounds.height();
        if (w <= 0 || h <= 0) {
            return;
        }
        float cx = bounds.left + w / 2f;
        float shaft = Math.max(1f, w / 10f);
        mPath.reset();
        // shaft
        mPath.moveTo(cx - shaft, bounds.top);
        mPath.lineTo(cx + shaft, bounds.top);
        mPath.lineTo(cx + shaft, bounds.top + h * 0.6f);
        // head
        mPath.lineTo(bounds.left + w * 0.85f, bounds.top + h * 0.55f);
        mPath.lineTo(cx, bounds.bottom);
        mPath.lineTo(bounds.left + w * 0.15f, bounds.top + h * 0.55f);
        mPath.lineTo(cx - shaft, bounds.top + h * 0.6f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
