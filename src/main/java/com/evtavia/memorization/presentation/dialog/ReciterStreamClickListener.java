/*
 * Closes the ReciterDialog and reports the reciter with mode 1. Choice is always 0 here, unlike
 * the download path, which maps the name to an id.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.DialogInterface;

class ReciterStreamClickListener implements DialogInterface.OnClickListener {
   final ReciterDialog dialog;
   final String reciterName;

   ReciterStreamClickListener(ReciterDialog dialog, String reciterName) {
      this.dialog = dialog;
      this.reciterName = reciterName;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      this.dialog.dismiss();
      this.dialog.callback.selectReciter(1, this.reciterName, 0);
   }
}
