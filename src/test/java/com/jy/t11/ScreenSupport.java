/*
 * Reads a screen the way a user sees it and catches what the screen starts. texts first checks
 * that a view and all its View parents are visible, then collects non-empty TextView texts
 * depth-first; shownDialog and StartApp's screenshots build on it. layout gives a view a fixed
 * size so that adapters bind rows. nextStarted and started drain Robolectric's queue of started
 * activities through BackendTestSupport.await.
 */
package com.jy.t11;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a screen shows and what it starts next. */
public final class ScreenSupport {

    private ScreenSupport() {
    }

    /** The texts of the visible TextViews under view that show any, in layout order; none where view or a parent is hidden. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Climbs only through parents that are Views, so the walk stops at the first parent that
        // is not one. Any hidden view on the way returns the empty list.
        for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            if (up.getVisibility() != View.VISIBLE) {
                return texts;
            }
        }
        // A null view skips the walk above and yields an empty list.
        if (view != null) {
            collect(view, texts);
        }
        return texts;
    }

    /** Lays view out as a screen 480 px wide and height tall, so lists bind the rows that fit. */
    public static void layout(View view, int height) {
        // EXACTLY specs force 480 by height whatever the layout params say. For example,
        // StartApp's layout(root, 800) gives the same 480x800 frame as its bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /** The first dialog shown so far that showed text (ToastUtils shows its notices as dialogs), or null. */
    public static Dialog shownDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Waits (BackendTestSupport.await) for the next activity started on the app and returns its intent. */
    public static Intent nextStarted() throws InterruptedException {
        // A one-slot array lets the lambda store the intent, because a lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept once seen.
        BackendTestSupport.await(() -> next[0] != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for count activities started on the app; returns their intents keyed by class name. */
    public static Map<String, Intent> started(int count) throws InterruptedException {
        Map<String, Intent> started = new HashMap<>();
        BackendTestSupport.await(() -> {
            Intent next;
            // Each await round drains every intent queued so far. Two starts of the same class
            // keep only the later one, so count is counted in distinct class names.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.put(next.getComponent().getClassName(), next);
            }
            return started.size() >= count;
        });
        return started;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
