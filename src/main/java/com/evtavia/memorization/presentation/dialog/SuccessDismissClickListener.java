/*
 * Closes the success alert shown by ProgressUpdateRunnable when its "Ok" button is pressed.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.DialogInterface;

class SuccessDismissClickListener implements DialogInterface.OnClickListener {
   final ProgressUpdateRunnable runnable;

   SuccessDismissClickListener(ProgressUpdateRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }
}
