/*
 * Closes the ReciterDialog and then the alert whose button was pressed, so both disappear on one
 * click.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.DialogInterface;

class ReciterDialogCloseListener implements DialogInterface.OnClickListener {
   final ReciterDialog dialog;

   ReciterDialogCloseListener(ReciterDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      this.dialog.dismiss();
      dialogInterface.dismiss();
   }
}
