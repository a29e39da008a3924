/*
 * Draws a blurred picture of its root view's content behind its own children. updateBlur renders
 * the root into a bitmap 8 times smaller, shifted so this view's area starts at 0,0, and hands it
 * to the BlurAlgorithm. draw then scales that bitmap back up, adds the overlay colour and draws
 * the children. A pre-draw listener on the root refreshes the bitmap before each frame while auto
 * update is on. The isRendering flag stops this view from drawing itself into its own blur, since
 * rootView.draw also reaches this view.
 */
package com.jy.t11.core.widget.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows a blurred copy of what its root view draws behind it. Set it up with
 * setupWith(root) and chain the setters; without a blur algorithm it draws like a plain FrameLayout.
 */
public class BlurView extends FrameLayout {

    /** The root is drawn into a bitmap this many times smaller than the view, then blurred. */
    public static final float SCALE_FACTOR = 8f;

    public ViewGroup rootView;
    public Drawable frameClearDrawable;
    public BlurAlgorithm blurAlgorithm;
    public float blurRadius = 16f;
    public int overlayColor;
    public boolean autoUpdate = true;
    public boolean hasFixedTransformationMatrix;

    /**
     * Holds the latest blurred frame at the reduced size; null until the first update and again
     * after a size change.
     */
    public Bitmap internalBitmap;
    public Canvas internalCanvas;
    public boolean isRendering;
    /**
     * Reused on every update, so no arrays are allocated per frame.
     */
    public final int[] rootLocation = new int[2];
    public final int[] blurViewLocation = new int[2];
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public final ViewTreeObserver.OnPreDrawListener drawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!isRendering) {
                // Only the bitmap is updated: the frame being drawn draws it. Invalidating here would
                // schedule another frame from every frame.
                updateBlur();
            }
            // Returning true lets the frame go on to draw.
            return true;
        }
    };

    public BlurView(Context context) {
        super(context);
        // A FrameLayout without a background skips its own draw; this turns drawing on so the
        // overridden draw runs.
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * The root whose content is blurred, usually the activity's android.R.id.content.
     */
    public BlurView setupWith(ViewGroup rootView) {
        // Detaches from any earlier root first, so the old root stops calling this view.
        removeDrawListener();
        this.rootView = rootView;
        if (autoUpdate) {
            addDrawListener();
        }
        return this;
    }

    /**
     * Drawn first into the blurred frame, for areas of the root without their own background.
     */
    public BlurView setFrameClearDrawable(Drawable drawable) {
        this.frameClearDrawable = drawable;
        return this;
    }

    public BlurView setBlurAlgorithm(BlurAlgorithm algorithm) {
        this.blurAlgorithm = algorithm;
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.blurRadius = radius;
        return this;
    }

    /**
     * Colour drawn over the blurred frame (0 = none).
     */
    public BlurView setOverlayColor(int color) {
        this.overlayColor = color;
        invalidate();
        return this;
    }

    /**
     * With auto update the blur is redrawn before every frame of the window; without it only
     * when this view is laid out.
     */
    public BlurView setBlurAutoUpdate(boolean enabled) {
        this.autoUpdate = enabled;
        removeDrawListener();
        if (enabled) {
            addDrawListener();
        }
        return this;
    }

    /**
     * A fixed matrix means the view never moves or scales, so its position is read once.
     */
    public BlurView setHasFixedTransformationMatrix(boolean fixed) {
        this.hasFixedTransformationMatrix = fixed;
        return this;
    }

    public final void addDrawListener() {
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnPreDrawListener(drawListener);
        }
    }

    public final void removeDrawListener() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnPreDrawListener(drawListener);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropped so a bitmap of the old size is never stretched over the new size; updateBlur
        // makes a new one.
        internalBitmap = null;
        if (!autoUpdate) {
            // Without the pre-draw listener nothing else refreshes the blur, so one update is
            // posted to run after this layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    updateBlur();
                    invalidate();
                }
            });
        }
    }

    /**
     * Draws the root, shifted so this view's area lands at 0,0, into the small bitmap and blurs it.
     */
    public final void updateBlur() {
        if (rootView == null || blurAlgorithm == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Rounded up and at least 1: width 1080 gives 135, width 5 gives 1.
        int scaledW = Math.max(1, (int) Math.ceil(getWidth() / SCALE_FACTOR));
        int scaledH = Math.max(1, (int) Math.ceil(getHeight() / SCALE_FACTOR));
        if (internalBitmap == null || internalBitmap.getWidth() != scaledW || internalBitmap.getHeight() != scaledH) {
            internalBitmap = Bitmap.createBitmap(scaledW, scaledH, Bitmap.Config.ARGB_8888);
            internalCanvas = new Canvas(internalBitmap);
        }
        rootView.getLocationOnScreen(rootLocation);
        getLocationOnScreen(blurViewLocation);
        // This view's offset inside the root in pixels, taken from both screen positions.
        int left = blurViewLocation[0] - rootLocation[0];
        int top = blurViewLocation[1] - rootLocation[1];

        isRendering = true;
        try {
            internalCanvas.save();
            // Scale comes before translate, so the shift is in full-size root pixels and the root
            // point at left,top lands at 0,0 of the bitmap.
            internalCanvas.scale(1f / SCALE_FACTOR, 1f / SCALE_FACTOR);
            internalCanvas.translate(-left, -top);
            if (frameClearDrawable != null) {
                frameClearDrawable.draw(internalCanvas);
            } else {
                // The bitmap is reused between frames, so without a clear drawable it is emptied
                // first, and areas with no background stay transparent.
                internalCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
            }
            rootView.draw(internalCanvas);
            internalCanvas.restore();
        } finally {
            // Reset in finally so an exception while drawing the root cannot leave this view blank
            // for good.
            isRendering = false;
        }
        // The radius is given in view pixels and scaled down to the bitmap: 16 becomes 2.
        Bitmap blurred = blurAlgorithm.blur(internalBitmap, blurRadius / SCALE_FACTOR);
        // A new bitmap from the algorithm replaces the internal one and gets its own canvas for
        // the next update.
        if (blurred != internalBitmap) {
            internalBitmap = blurred;
            internalCanvas = new Canvas(blurred);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // While the root is drawn into the blur bitmap this view must not draw itself into it.
        if (isRendering) {
            return;
        }
        if (internalBitmap != null) {
            canvas.save();
            // Scales the small bitmap back up to the view's size; because of the rounding up it
            // can reach a few pixels past the edge, e.g. width 1001 gives 126 times 8, which is
            // 1008.
            canvas.scale(SCALE_FACTOR, SCALE_FACTOR);
            canvas.drawBitmap(internalBitmap, 0, 0, paint);
            canvas.restore();
            if (overlayColor != 0) {
                // The overlay tints the whole view area over the blur.
                canvas.drawColor(overlayColor);
            }
        }
        // Background and children are drawn after, on top of the blur.
        super.draw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoUpdate) {
            // Removed first so that reattaching never registers the listener twice.
            removeDrawListener();
            addDrawListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops updates while off the window and frees the algorithm's resources.
        removeDrawListener();
        if (blurAlgorithm != null) {
            blurAlgorithm.destroy();
        }
    }
}
