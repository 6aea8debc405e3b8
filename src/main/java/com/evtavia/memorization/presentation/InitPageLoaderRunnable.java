/*
 * Starts image loading for a PageFragment once its page is ready. It creates the fragment's
 * ImageLoader, then runs a new PageImageLoadTask.
 */
package com.evtavia.memorization.presentation;

import app.cache.image.ImageLoader;

class InitPageLoaderRunnable implements Runnable {

    final PageFragment fragment;

    InitPageLoaderRunnable(final PageFragment page) {
        super();
        fragment = page;
    }

    @Override
    public void run() {
        fragment.imageLoader = new ImageLoader(fragment.getActivity().getApplicationContext());
        fragment.loadTask = new PageImageLoadTask(fragment);
        // AsyncTask.execute requires the UI thread, and PageFragment.onPageReady posts this
        // runnable there.
        fragment.loadTask.execute(); // called on UI thread
    }
}
