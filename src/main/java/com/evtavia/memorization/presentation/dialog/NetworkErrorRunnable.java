/*
 * Posted by onReset to the UI thread. It shows a short network-check toast, then closes the
 * progress dialog, which runs its cleanup listener.
 */
package com.evtavia.memorization.presentation.dialog;

import android.widget.Toast;

import org.pfl.memorizeQuran.R;

class NetworkErrorRunnable implements Runnable {
   final AllPagesDownloadDialog dialog;

   NetworkErrorRunnable(AllPagesDownloadDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      Toast.makeText(this.dialog.context, this.dialog.context.getString(R.string.please_check_your_network_connection), Toast.LENGTH_SHORT).show();
      this.dialog.dismiss();
   }
}
