/*
 * Consumes every long click on the page view by returning true, so the view's default long-click
 * handling does not run.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class PageLongClickListener implements View.OnLongClickListener {

    final PageFragment fragment;

    PageLongClickListener(final PageFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // disable long click
        return true;
    }

}
