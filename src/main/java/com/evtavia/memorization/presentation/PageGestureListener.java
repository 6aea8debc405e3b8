/*
 * Interprets gestures on a page image for PageFragment. Double taps are consumed and flings get
 * the default handling. A long press highlights and shows the ayah under the finger, and a single
 * tap toggles the player and the bookmark layout. Long press and single tap do nothing until the
 * fragment's page has loaded.
 */
package com.evtavia.memorization.presentation;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.memorize.model.PageItem;
import com.evtavia.memorization.presentation.component.QuranImageView;

class PageGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PageFragment fragment;

    PageGestureListener(final PageFragment pageOwner) {
        super();
        fragment = pageOwner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // disable double tap
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (!fragment.pageLoaded)
            return;

        final QuranImageView v = fragment.pageImageView;
        final float[] pointsf = v.screenToImage(e.getX(), e.getY());
        // A null mapping stops the handler. Otherwise the image coordinates are truncated to ints
        // for the ayah lookup.
        if (pointsf == null)
            return;

        final int x = (int) pointsf[0];
        final int y = (int) pointsf[1];

        // The result of getActivity() is cast to QuranActivity, so any other non-null type throws
        // ClassCastException.
        final QuranActivity activity = (QuranActivity) fragment.getActivity();
        if (activity != null) {
            final PageItem ayah = activity.findAyahAtPoint(x, y);

            // The highlight comes before showPage and plays no sound. A null ayah is ignored by
            // highlightAyah.
            fragment.highlightAyah(ayah, false);

            activity.showPage(ayah);
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Before the page loads, single taps are consumed without action. After detachment, false
        // is returned and the tap stays unhandled.
        if (!fragment.pageLoaded)
            return true;

        final QuranActivity activity = (QuranActivity) fragment.getActivity();
        if (activity != null) {
            if (activity.isPlayerShown())
                activity.setPlayerVisible(false);
            else
                activity.setPlayerVisible(true);

            activity.toggleBookmarkLayout();

            return true;
        }

        return false;
    }

}
