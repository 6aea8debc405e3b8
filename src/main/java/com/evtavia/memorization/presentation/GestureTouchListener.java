/*
 * Feeds every touch on the page view to the stored GestureDetector and returns its answer. The
 * event counts as consumed only when the detector reports handling it.
 */
package com.evtavia.memorization.presentation;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

    final PageFragment fragment;
    final GestureDetector detector;

    GestureTouchListener(final PageFragment owner, final GestureDetector dect) {
        super();
        fragment = owner;
        detector = dect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

}
