/*
 * Finishes showing a page image. The background step builds a PNG path under external storage from
 * the zero-padded page number. onPostExecute loads that file into the fragment's image view, hides
 * the spinner and marks the page loaded. If this page is the current one, it also enables the
 * activity's controls.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import app.cache.image.ImageLoader;

class PageImageLoadTask extends AsyncTask<Void, Void, Void> {

    final PageFragment fragment;

    PageImageLoadTask(final PageFragment page) {
        super();
        fragment = page;
    }

    @Override
    protected Void doInBackground(Void... params) {
        final Activity act = fragment.getActivity();
        // A detached fragment returns without building the path.
        if (act == null)
            return null;

        // %03d pads to three digits, so page 7 becomes page007.png.
        final String pageNo = String.format("%03d", fragment.pageNumber);
        fragment.imagePath = new StringBuilder(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/QuranMemorization/PagesAndroid/" + "page" + pageNo + ".png");

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (fragment.imageLoader == null) {
            fragment.imageLoader = new ImageLoader(fragment.getActivity().getApplicationContext());
        }

        if (fragment.imageLoader != null && fragment.pageImageView != null)
            fragment.imageLoader.load(fragment.imagePath.toString(), fragment.pageImageView);

        fragment.progressBar.setVisibility(View.GONE);
        fragment.pageLoaded = true;

        final QuranActivity activity = (QuranActivity) fragment.getActivity();
        if (activity != null && activity.isCurrentPage(fragment.pageNumber))
            activity.setControlsEnabled(true);
    }
}
