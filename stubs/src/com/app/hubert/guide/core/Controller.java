// Stand-in for NewbieGuide (com.app.hubert.guide, huburt-Hu; not served):
// shows the guide pages one after another as an overlay on the activity's content view.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

/**
 * Shows the pages of a Builder in order; the label's shown count is kept in SharedPreferences so the guide
 * appears at most showCounts times unless alwaysShow.
 */
public class Controller {
    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private GuideLayout current;
    private int pageIndex;
    private boolean showing;

    Controller(Builder builder) {
        this.builder = builder;
    }

    /** Shows the first page, unless the label was already shown its allowed number of times. */
    public void show() {
        Activity activity = getActivity();
        if (showing || activity == null || builder.guidePages.isEmpty()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = builder.label == null ? "" : builder.label;
        int shown = prefs.getInt(key, 0);
        if (!builder.alwaysShow && shown >= builder.showCounts) {
            return;
        }
        prefs.edit().putInt(key, shown + 1).apply();
        showing = true;
        pageIndex = 0;
        showPage(activity);
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onShowed(this);
        }
    }

    /** Removes the guide and reports onRemoved. */
    public void remove() {
        if (!showing) {
            return;
        }
        showing = false;
        detachCurrent();
        if (builder.onGuideChangedListener != null) {
            builder.onGuideChangedListener.onRemoved(this);
        }
    }

    private Activity getActivity() {
        if (builder.activity != null) {
            return builder.activity;
        }
        return builder.fragment == null ? null : builder.fragment.getActivity();
    }

    private void showPage(Activity activity) {
        detachCurrent();
        GuidePage page = builder.guidePages.get(pageIndex);
        GuideLayout layout = new GuideLayout(activity, page);
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View target = view.findViewById(id);
                if (target != null) {
                    target.setOnClickListener(v -> nextPage());
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        if (page.isEverywhereCancelable()) {
            layout.setOnClickListener(v -> nextPage());
        } else {
            // Swallows taps so the screen below stays out of reach while the guide shows.
            layout.setClickable(true);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = layout;
    }

    private void nextPage() {
        Activity activity = getActivity();
        if (pageIndex + 1 < builder.guidePages.size() && activity != null) {
            pageIndex++;
            showPage(activity);
        } else {
            remove();
        }
    }

    private void detachCurrent() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Dimmed overlay with the page's highlight areas cut out. */
    private static final class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(page.getBackgroundColor());
            for (RectF rect : page.getHighLights()) {
                canvas.drawRect(rect, clearPaint);
            }
        }
    }
}
