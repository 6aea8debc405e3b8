/*
 * Cleans up after every dismissal of the download dialog. It cancels the pass task, stops the
 * downloader and removes temporary files. Exceptions are caught and printed, so the dismissal
 * still completes.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.DialogInterface;

import app.audio.player.AudioStorage;

class ProgressDialogDismissListener implements DialogInterface.OnDismissListener {
   final AllPagesDownloadDialog dialog;

   ProgressDialogDismissListener(AllPagesDownloadDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onDismiss(DialogInterface dialogInterface) {
      try {
         if(this.dialog.downloadTask != null) {
            this.dialog.downloadTask.cancel(true);
            this.dialog.downloadTask = null;
         }

         if(this.dialog.downloader != null) {
            this.dialog.downloader.cancel();
         }

         AudioStorage.cleanTempFiles();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
