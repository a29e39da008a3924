/*
 * Runs one lazy load once both the view exists and the user-visible hint is true, whichever comes
 * last, and then reports later hint changes through onVisible and onInvisible.
 */
package com.jy.t11.core.activity;

import android.os.Bundle;
import android.view.View;

import com.jy.t11.core.presenter.BasePresenter;

public abstract class BaseLazyFragment<T extends BasePresenter> extends BaseFragment<T> {

    public boolean userVisible = false;
    public boolean firstVisible = true;

    public boolean viewCreated = false;

    public abstract void onLazyLoad();

    public abstract void onInvisible();

    public abstract void onVisible();

    public final void lazyLoadIfReady() {
        if (viewCreated && userVisible) {
            onLazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        lazyLoadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
        // Example: if the hint arrives before the view, firstVisible is cleared and no load
        // happens yet; onViewCreated then finds userVisible true and loads.
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                lazyLoadIfReady();
            } else {
                onVisible();
            }
        } else {
            // Hiding the fragment before it was ever shown does not call onInvisible.
            if (!firstVisible) {
                onInvisible();
            }
        }
    }
}
