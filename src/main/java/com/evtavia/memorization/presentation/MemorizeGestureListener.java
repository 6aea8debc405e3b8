/*
 * Interprets gestures on the memorize page. A confirmed single tap toggles the player and the
 * bookmark bar while isLoading is set. A long press maps the touch to image coordinates, finds the
 * ayah under it and, if that ayah lies within the start to end range, highlights it and plays its
 * audio. Double taps are consumed without action and flings keep the default behaviour.
 */
package com.evtavia.memorization.presentation;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.memorize.model.PageItem;

class MemorizeGestureListener extends GestureDetector.SimpleOnGestureListener{
    final MemorizeActivity activity;

    MemorizeGestureListener(MemorizeActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Taps are consumed but ignored unless isLoading is true.
        if (!this.activity.isLoading){
            return true;
        }
        if (!activity.isPlayerShown()){
            activity.setPlayerVisible(true);
        }
        else {
            activity.setPlayerVisible(false);
        }
        activity.toggleBookmarkLayout();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Long presses act only once playback has been requested.
        if (!activity.playRequested){
            return;
        }
        float[] coords = activity.quranImageView.screenToImage(e.getX(), e.getY());
        // Without image coordinates there is no ayah to look up.
        if (coords == null)
            return;
        int x = (int) coords[0];
        int y = (int) coords[1];
        PageItem pageItem = activity.findAyahAt(x, y);
        if (pageItem != null) {
            // ignore ayahs outside the selected range
            if (activity.endAyah.getSura() < pageItem.getSura())
                return;
            if (activity.startAyah.getSura() > pageItem.getSura())
                return;
            // The range check compares sura first, then ayah: with range 2:5 to 3:10, 2:4 and 3:11
            // are rejected while 2:200 and 3:1 pass.
            if (activity.startAyah.getSura() == pageItem.getSura() &&
                    activity.startAyah.getAyah() > pageItem.getAyah())
                return;

            if (activity.endAyah.getSura() == pageItem.getSura() &&
                    activity.endAyah.getAyah() < pageItem.getAyah())
                return;
            activity.quranImageView.setOverrideSegment(pageItem, true);
            activity.playPageAudio(pageItem);
        }
    }

	@Override
    public boolean onFling(MotionEvent e1,
                           MotionEvent e2,
                               float velocityX,
                               float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
