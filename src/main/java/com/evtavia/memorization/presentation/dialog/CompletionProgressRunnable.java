/*
 * Applies one progress update on the UI thread and checks whether the current download pass is
 * over. A pass ends when stored pages plus errors cover all 604. If there were errors, it clears
 * both counters and starts another pass. Otherwise it closes the progress dialog and shows a
 * success alert.
 */
package com.evtavia.memorization.presentation.dialog;

import android.app.AlertDialog;
import android.util.Log;

import app.util.TextBuilder;

import org.pfl.memorizeQuran.R;

/**
 * Posted from onPageStored. It mirrors ProgressUpdateRunnable line for line, so a change to one
 * belongs in both.
 */
class CompletionProgressRunnable implements Runnable {
   final AllPagesDownloadDialog dialog;
   final int progress;

   CompletionProgressRunnable(AllPagesDownloadDialog dialog, int progress) {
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
      // Ends the pass once stored and failed items cover 604. For example, 600 stored with 4
      // errors gives 600 >= 600.
      if(this.dialog.pageCount >= 604 - this.dialog.errorCount) {
         this.dialog.progressBar.setProgress(100);
         this.dialog.progressText.setText(" 100 / 100 %");
         if(this.dialog.errorCount > 0) {
            this.dialog.errorCount = 0;
            this.dialog.pageCount = 0;
            this.dialog.title.setText("Checking Items.....");
            // The retry pass starts from page 1 again. The counters were zeroed above, so its
            // progress also starts at 0.
            this.dialog.downloadTask = new PagesDownloadTask(this.dialog);
            this.dialog.downloadTask.execute(new Void[0]);
         } else {
            // Later runnables of the finished pass then find the count below the end.
            this.dialog.pageCount = 0;
            // Dismissing runs the cleanup listener, which cancels the task and the downloader
            // before the success alert opens.
            this.dialog.dismiss();
            (new AlertDialog.Builder(this.dialog.context)).setMessage(this.dialog.context.getString(R.string.download_complete_success)).setPositiveButton("Ok", new CompleteDismissClickListener(this)).show();
         }
      }
   }
}
