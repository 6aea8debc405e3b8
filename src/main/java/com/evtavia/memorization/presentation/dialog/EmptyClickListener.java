/*
 * Does nothing on click. An AlertDialog button still closes its dialog, so this button just
 * dismisses it.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
   final ReciterDialog dialog;

   EmptyClickListener(ReciterDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
   }
}
