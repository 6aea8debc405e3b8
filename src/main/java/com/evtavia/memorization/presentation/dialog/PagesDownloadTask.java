/*
 * Runs the downloader from page 1 off the UI thread. Results arrive through the dialog's
 * DownloadListener callbacks, not through the return value.
 */
package com.evtavia.memorization.presentation.dialog;

import android.os.AsyncTask;

class PagesDownloadTask extends AsyncTask {
   final AllPagesDownloadDialog dialog;

   PagesDownloadTask(AllPagesDownloadDialog dialog) {
      this.dialog = dialog;
   }

   protected Void downloadPage(Void... params) {
      this.dialog.downloader.downloadPages(1);
      return null;
   }

   @Override
   protected Object doInBackground(Object[] params) {
      // The cast holds because callers execute the task with a Void array.
      return downloadPage((Void[]) params);
   }
}
