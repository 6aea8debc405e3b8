/*
 * Feeds every touch event on its view into the given gesture detector and returns whether the
 * detector consumed it, so gesture handling lives in the detector's listener.
 */
package com.evtavia.memorization.presentation;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class MemorizeTouchListener implements View.OnTouchListener{
    final MemorizeActivity activity;
    final GestureDetector gestureDetector;

    MemorizeTouchListener(MemorizeActivity act, GestureDetector detector){
        activity = act;
        gestureDetector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
