/*
 * Draws over the preview using the framing rect from CameraManager: four mask bands around it,
 * eight bars forming the corners, and a laser bar that steps down the frame on each draw. Each
 * draw schedules a redraw of the frame area after 20 ms, so the animation runs as long as the view
 * keeps drawing. Nothing is drawn until CameraManager exists and its rect is known.
 */
package com.jy.t11.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jy.t11.zxing.R;
import com.jy.t11.zxing.camera.CameraManager;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩，框的四角和一条上下移动的扫描线。
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final int maskColor;

    public final int laserColor;

    public final int cornerLength;

    public final int cornerWidth;

    /** 扫描线距框顶的位置 */
    public int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskColor = context.getResources().getColor(R.color.viewfinder_mask);
        laserColor = context.getResources().getColor(R.color.viewfinder_laser);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are converted from dp to pixels; at density 3 the corners are 60 px long and 12 px
        // thick.
        cornerLength = (int) (20 * density);
        cornerWidth = (int) (4 * density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        Rect frame = manager == null ? null : manager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(maskColor);
        // The bands cover top and bottom at full width and the left and right strips at the
        // frame's height. The frame itself stays unmasked and no area is painted twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(laserColor);
        // Each corner is two bars meeting at the corner point, one horizontal and one vertical,
        // drawn in the laser color.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // The laser moves one corner width per draw and wraps at the frame height. With 12 px
        // steps and a 675 px frame, the offsets go 12, 24 ... 672, then 684 % 675 = 9. The bar is
        // cornerWidth/2+1 thick, which is 7 px at that density.
        laserOffset = (laserOffset + cornerWidth) % frame.height();
        int laserTop = frame.top + laserOffset;
        canvas.drawRect(frame.left + cornerWidth, laserTop, frame.right - cornerWidth, laserTop + cornerWidth / 2 + 1, paint);

        // Only the frame rect is passed for invalidation, since that is the only area the
        // animation changes.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /** 重新画取景框 */
    public void drawViewfinder() {
        invalidate();
    }
}
