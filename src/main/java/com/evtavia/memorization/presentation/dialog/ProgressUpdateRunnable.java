/*
 * Performs the same UI-thread progress update and end-of-pass check as CompletionProgressRunnable,
 * but is posted for items that finished their rename. A pass ends when stored pages plus errors
 * cover the 604 total. Errors start a fresh pass with zeroed counters. Otherwise the progress
 * dialog closes and a success alert opens, closed by SuccessDismissClickListener.
 */
package com.evtavia.memorization.presentation.dialog;

import android.app.AlertDialog;
import android.util.Log;

import app.util.TextBuilder;

import org.pfl.memorizeQuran.R;

class ProgressUpdateRunnable implements Runnable {
   final AllPagesDownloadDialog dialog;
   final int progress;

   ProgressUpdateRunnable(AllPagesDownloadDialog dialog, int progress) {
      this.dialog = dialog;
      this.progress = progress;
   }

   @Override
   public void run() {
      Log.d("ProgressAllPagesDownloadDialog", TextBuilder.create("download all pages progress  :::: ").append(this.progress).toString());
      Log.d("ProgressAllPagesDownloadDialog", "Counter count =========  :::: " + this.dialog.pageCount);
      this.dialog.progressBar.setProgress(this.progress);
      this.dialog.progressText.setText(this.progress + " / 100 %");
      Log.d("ProgressAllPagesDownloadDialog", "Running items ----------------------" + this.dialog.downloader.getProgress());
      // With 0 errors the pass ends only at 604 stored, and each error lowers that threshold by
      // one.
      if(this.dialog.pageCount >= 604 - this.dialog.errorCount) {
         this.dialog.progressBar.setProgress(100);
         this.dialog.progressText.setText(" 100 / 100 %");
         if(this.dialog.errorCount > 0) {
            this.dialog.errorCount = 0;
            this.dialog.pageCount = 0;
            this.dialog.title.setText("Checking Items.....");
            this.dialog.downloadTask = new PagesDownloadTask(this.dialog);
            // The next pass runs on a new background task starting from page 1.
            this.dialog.downloadTask.execute(new Void[0]);
         } else {
            // Later runnables of the finished pass then find the count below the end.
            this.dialog.pageCount = 0;
            this.dialog.dismiss();
            (new AlertDialog.Builder(this.dialog.context)).setMessage(this.dialog.context.getString(R.string.download_complete_success)).setPositiveButton("Ok", new SuccessDismissClickListener(this)).show();
         }
      }
   }
}
