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
      // Duration 0 is Toast.LENGTH_SHORT. Dismissing runs the download cleanup again.
      Toast.makeText(this.dialog.context, this.dialog.context.getString(R.string.download_error_message), 0).show();
      this.dialog.dismiss();
   }
}
