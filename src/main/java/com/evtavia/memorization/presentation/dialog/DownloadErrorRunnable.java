/*
 * Runs on the UI thread after an item aborts the download. It shows a short error toast and closes
 * the progress dialog.
 */
package com.evtavia.memorization.presentation.dialog;

import android.widget.Toast;

import org.pfl.memorizeQuran.R;

class DownloadErrorRunnable implements Runnable {
   final AllPagesDownloadDialog dialog;

   DownloadErrorRunnable(AllPagesDownloadDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      // Dismissing runs the download cleanup again.
      Toast.makeText(this.dialog.context, this.dialog.context.getString(R.string.download_error_message), Toast.LENGTH_SHORT).show();
      this.dialog.dismiss();
   }
}
