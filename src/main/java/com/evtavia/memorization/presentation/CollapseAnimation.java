/*
 * Shrinks a view's height from startHeight toward zero as the animation runs and hides the view on
 * the last frame.
 */
package com.evtavia.memorization.presentation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final View view;
    final int startHeight;
    final BookmarkActivity activity;

    CollapseAnimation(BookmarkActivity activity, View view, int startHeight){
        this.activity = activity;
        this.view = view;
        this.startHeight = startHeight;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the view is set GONE rather than given a height of 0.
        if (interpolatedTime == 1){
            view.setVisibility(View.GONE);
        }
        else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Height falls linearly with time: startHeight 120 at time 0.25 gives 120 - 30 = 90.
            layoutParams.height = startHeight - (int)(startHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        // Reports that the view's bounds change, since its height is altered on every frame.
        return true;
    }
}
