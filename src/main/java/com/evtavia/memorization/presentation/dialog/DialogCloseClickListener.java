/*
 * Handles the cancel button. Dismissing the download dialog triggers its dismiss listener, which
 * stops the download and cleans temporary files.
 */
package com.evtavia.memorization.presentation.dialog;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
   final AllPagesDownloadDialog dialog;

   DialogCloseClickListener(AllPagesDownloadDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
