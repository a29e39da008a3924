/*
 * Derives one visible flag from several lifecycle signals. Each hook calls checkVisibility with
 * the direction of its event, and the state is only worked out again when that direction differs
 * from what was last reported. Child fragments subscribe to their parent in onAttach and
 * unsubscribe in onDetach, so a change in the parent flows down through onVisibilityChanged.
 */
package com.jy.t11.core.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Fragment that knows whether the user really sees it: it is resumed, not hidden, its user-visible
 * hint is set (ViewPager pages) and its parent fragment, if any, is visible too. Each change is
 * reported once through onVisibilityChanged, and to the listeners added here (child fragments
 * listen to their parent).
 */
public class BaseVisibilityFragment extends Fragment implements OnFragmentVisibilityChangedListener {

    /** Whether the parent fragment (if any) is visible; true when there is no parent. */
    public boolean parentFragmentVisible = true;
    /** The visibility reported last. */
    public boolean fragmentVisible = false;
    /**
     * Set only while attached under a BaseVisibilityFragment parent.
     */
    public BaseVisibilityFragment parentVisibilityFragment;
    public ArrayList<OnFragmentVisibilityChangedListener> visibilityListeners = new ArrayList<>();

    public void addOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears a change once.
        if (listener != null && !visibilityListeners.contains(listener)) {
            visibilityListeners.add(listener);
        }
    }

    public void removeOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        visibilityListeners.remove(listener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof BaseVisibilityFragment) {
            parentVisibilityFragment = (BaseVisibilityFragment) parent;
            // The parent's state is read at attach time because its earlier changes were never
            // heard.
            parentFragmentVisible = parentVisibilityFragment.isFragmentVisible();
            parentVisibilityFragment.addOnVisibilityChangedListener(parentListener);
        }
        // At attach time isResumed is false, so this computes false, matches the initial
        // fragmentVisible and reports nothing.
        checkVisibility(true);
    }

    @Override
    public void onDetach() {
        // Unsubscribing first stops the parent from calling into a detached fragment.
        if (parentVisibilityFragment != null) {
            parentVisibilityFragment.removeOnVisibilityChangedListener(parentListener);
            parentVisibilityFragment = null;
        }
        super.onDetach();
        // Reports hidden if the fragment was visible.
        checkVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called before attach, a true hint computes false because the fragment is not resumed, so
        // nothing is reported.
        checkVisibility(isVisibleToUser);
    }

    /** Listens to the parent fragment's visibility. */
    public final OnFragmentVisibilityChangedListener parentListener = new OnFragmentVisibilityChangedListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
            // The parent's state is stored first so the check below uses it.
            parentFragmentVisible = visible;
            checkVisibility(visible);
        }
    };

    /**
     * Works out the visibility again; expected is the direction of the event that triggered it
     * (true for resume/show, false for pause/hide).
     */
    public void checkVisibility(boolean expected) {
        // A show event while already visible, or a hide event while already hidden, does nothing.
        // For a resume while hidden, expected is true, the test below fails on isHidden, and
        // nothing is reported.
        if (expected == fragmentVisible) {
            return;
        }
        boolean visible;
        if (expected) {
            // All four conditions must hold; any one of them being false keeps the fragment
            // hidden.
            visible = parentFragmentVisible && isResumed() && !isHidden() && getUserVisibleHint();
        } else {
            // Any hide-direction event hides the fragment without further checks.
            visible = false;
        }
        if (visible != fragmentVisible) {
            fragmentVisible = visible;
            onVisibilityChanged(fragmentVisible);
        }
    }

    /**
     * Called when the fragment becomes visible (true) or hidden (false); subclasses call super so
     * that child fragments are told.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        // The list is copied so a listener can remove itself during the loop without a
        // ConcurrentModificationException.
        for (OnFragmentVisibilityChangedListener listener : new ArrayList<>(visibilityListeners)) {
            listener.onVisibilityChanged(visible);
        }
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }
}
