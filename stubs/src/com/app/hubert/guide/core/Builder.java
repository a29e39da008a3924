// Stand-in for NewbieGuide (com.app.hubert.guide, huburt-Hu; not served):
// collects the label, show count, listener and pages of one guide.
package com.app.hubert.guide.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide settings; {@link #build()} makes the Controller, {@link #show()} builds and shows it.
 */
public class Builder {
    Activity activity;
    Fragment fragment;
    String label;
    int showCounts = 1;
    boolean alwaysShow;
    OnGuideChangedListener onGuideChangedListener;
    final List<GuidePage> guidePages = new ArrayList<>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder(Fragment fragment) {
        this.fragment = fragment;
    }

    /** The key under which the shown count is kept. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder setShowCounts(int showCounts) {
        this.showCounts = showCounts;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller build() {
        return new Controller(this);
    }

    public Controller show() {
        Controller controller = build();
        controller.show();
        return controller;
    }
}
