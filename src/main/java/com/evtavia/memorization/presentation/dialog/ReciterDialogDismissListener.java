/*
 * Behaves exactly like ReciterDialogCloseListener: one click dismisses both the ReciterDialog and
 * the alert holding the button.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.DialogInterface;

class ReciterDialogDismissListener implements DialogInterface.OnClickListener {
   final ReciterDialog dialog;

   ReciterDialogDismissListener(ReciterDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      this.dialog.dismiss();
      dialogInterface.dismiss();
   }
}
