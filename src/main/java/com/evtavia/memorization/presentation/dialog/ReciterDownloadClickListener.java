/*
 * Starts the download path for a reciter after closing both dialogs. Without a network it only
 * shows a long toast. Otherwise it maps the name to an id and calls selectReciter with mode 0.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import org.pfl.memorizeQuran.R;

class ReciterDownloadClickListener implements DialogInterface.OnClickListener {
   final ReciterDialog dialog;
   final String reciterName;

   ReciterDownloadClickListener(ReciterDialog dialog, String reciterName) {
      this.dialog = dialog;
      this.reciterName = reciterName;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      this.dialog.dismiss();
      dialogInterface.dismiss();
      boolean networkAvailable = this.dialog.reciterHelper.isNetworkAvailable(this.dialog.context);
      // Starts at 1 so that Menshawy, which no test below changes, keeps it. Hosary and unknown
      // names get 0, and Afasy gets 2.
      int choice = 1;
      if(!networkAvailable) {
         Toast.makeText(this.dialog.context, this.dialog.context.getString(R.string.please_check_your_network_connection), Toast.LENGTH_LONG).show();
         return;
      }

      if(!this.reciterName.equalsIgnoreCase("Hosary")) {
         if(!this.reciterName.equalsIgnoreCase("Menshawy")) {
            if(this.reciterName.equalsIgnoreCase("Afasy")) {
               choice = 2;
            } else {
               choice = 0;
            }
         }
      } else {
         choice = 0;
      }

      this.dialog.callback.selectReciter(0, this.reciterName, choice);
   }
}
