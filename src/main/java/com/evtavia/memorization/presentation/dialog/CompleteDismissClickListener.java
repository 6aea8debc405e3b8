/*
 * Closes the success alert shown by CompletionProgressRunnable when its "Ok" button is pressed.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.DialogInterface;

class CompleteDismissClickListener implements DialogInterface.OnClickListener {
   final CompletionProgressRunnable runnable;

   CompleteDismissClickListener(CompletionProgressRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      dialogInterface.dismiss();
   }
}
