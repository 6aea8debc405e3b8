/*
 * Applies an ayah highlight to a PageFragment's image view on the UI thread, passing the playSound
 * flag through to setCurrentSegment.
 */
package com.evtavia.memorization.presentation;

import android.util.Log;

import app.memorize.model.PageItem;

class HighlightAyahRunnable implements Runnable {

    final PageFragment fragment;
    final PageItem highlight;
    final boolean playSound;

    HighlightAyahRunnable(PageFragment fragment, PageItem highlight, boolean playSound) {
        this.fragment = fragment;
        this.highlight = highlight;
        this.playSound = playSound;
    }

    @Override
    public void run() {
        // PageFragment.releaseResources sets the image view to null, so a highlight posted after
        // that is only logged.
        if (fragment.pageImageView != null) {
            fragment.pageImageView.setCurrentSegment(highlight, playSound);
        } else {
            Log.d("PageFragment", "(HHHHHHHHHHH)Image View is NULL when highlight with sound");
        }
    }

}
