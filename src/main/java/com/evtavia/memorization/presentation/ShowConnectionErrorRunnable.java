/*
 * Swaps PageFragment's spinner for its connection error text. It is posted to the UI thread by
 * onError, and loadPage reverses the swap.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class ShowConnectionErrorRunnable implements Runnable {

    final PageFragment fragment;

    ShowConnectionErrorRunnable(final PageFragment page) {
        super();
        fragment = page;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.errorTextView.setVisibility(View.VISIBLE);
    }
}
