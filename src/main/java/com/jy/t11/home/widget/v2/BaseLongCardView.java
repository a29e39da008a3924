/*
 * Base for home long-feed cards. Subclasses supply a description, point id, target id and type id
 * from their bound data. This class turns them into a click event through reportClick, and into a
 * one-time exposure event when the view attaches to a window.
 */
package com.jy.t11.home.widget.v2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jy.t11.core.log.PointManager;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLongCardView extends ConstraintLayout {
    /**
     * Set once the exposure event has been sent; nothing in this class clears it, so each instance
     * reports exposure at most once.
     */
    public boolean exposed;
    public BaseLongCardView(@NonNull Context context) {
        super(context);
    }

    public BaseLongCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLongCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract String getDesc();
    public abstract String getPointId();
    public abstract String getTargetId();
    public abstract String getTypeId();

    public void reportClick() {
        if (getTypeId() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", getPointId());
        map.put("value", getDesc());
        map.put("type_id", getTypeId());
        if (getTargetId() != null) map.put("content_id", getTargetId());
        PointManager.getInstance().sendClickEvent("app_click_home_feeds_long_card_2", map);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without bound data there is nothing to report, and the flag stays false so a later
        // attach can still send the exposure.
        if (getTypeId() == null || getTargetId() == null) {
            return;
        }
        if (exposed) {
            return;
        }
        exposed = true;
        Map<String, String> map = new HashMap<>();
        // Unlike the click event, the exposure's id carries the type id, not the point id.
        map.put("id", getTypeId());
        map.put("value", getDesc());
        PointManager.getInstance().sendExposeEvent("app_exposure_home_feeds_long_card_2", map);
    }
}
