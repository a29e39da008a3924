// Stand-in for NewbieGuide (com.app.hubert.guide, huburt-Hu; not served):
// an Animation.AnimationListener with empty callbacks to override.
package com.app.hubert.guide.listener;

import android.view.animation.Animation;

public class AnimationListenerAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
