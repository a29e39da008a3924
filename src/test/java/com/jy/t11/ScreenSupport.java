package com.jy.t11;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** What a screen shows and what it starts next. */
public final class ScreenSupport {

    private ScreenSupport() {
    }

    /** The texts of every visible TextView under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Waits (BackendTestSupport.await) for the next activity started on the app and returns its intent. */
    public static Intent nextStarted() throws InterruptedException {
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
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.put(next.getComponent().getClassName(), next);
            }
            return started.size() >= count;
        });
        return started;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
