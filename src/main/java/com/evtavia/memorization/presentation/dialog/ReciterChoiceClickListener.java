/*
 * Makes the clicked reciter the stored choice and restyles the ReciterDialog's three reciter
 * buttons to match. The name is matched case-insensitively to an id: Hosary is 0, Menshawy 1,
 * Afasy 2, and anything else 0. Clicking the reciter already stored changes nothing. Otherwise the
 * id is saved, the chosen button is drawn as selected and disabled, and the other two are reset
 * and enabled.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.DialogInterface;
import android.graphics.Color;

import org.pfl.memorizeQuran.R;

class ReciterChoiceClickListener implements DialogInterface.OnClickListener {
   final ReciterDialog dialog;
   final String reciterName;

   ReciterChoiceClickListener(ReciterDialog dialog, String reciterName) {
      this.dialog = dialog;
      this.reciterName = reciterName;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
      int choice;
      // For example, "AFASY" fails the Hosary and Menshawy tests and matches Afasy, giving 2. An
      // unknown name falls back to 0, like Hosary.
      if(!this.reciterName.equalsIgnoreCase("Hosary")) {
         if(this.reciterName.equalsIgnoreCase("Menshawy")) {
            choice = 1;
         } else if(this.reciterName.equalsIgnoreCase("Afasy")) {
            choice = 2;
         } else {
            choice = 0;
         }
      } else {
         choice = 0;
      }

      // Returning here keeps a repeat click from redrawing the buttons or rewriting the
      // preference.
      if(this.dialog.preferences.getReciterId() == choice) {
         return;
      }

      this.dialog.preferences.setReciterId(choice);
      // The branch is picked from the re-read preference rather than from choice, so the buttons
      // follow whatever the preference object stored.
      if(this.dialog.preferences.getReciterId() == 0) {
         this.dialog.hosaryButton.setBackgroundResource(R.drawable.reciter_dialog_name_selected);
         this.dialog.hosaryButton.setTextColor(Color.BLACK);
         // Disabling the selected button keeps it from being picked again until another reciter is
         // chosen.
         this.dialog.hosaryButton.setEnabled(false);
         this.dialog.menshawyButton.setBackgroundResource(R.drawable.reciter_name_button);
         this.dialog.menshawyButton.setTextColor(Color.WHITE);
         this.dialog.menshawyButton.setEnabled(true);
         this.dialog.alafasyButton.setBackgroundResource(R.drawable.reciter_name_button);
         this.dialog.alafasyButton.setTextColor(Color.WHITE);
         this.dialog.alafasyButton.setEnabled(true);
      } else if(this.dialog.preferences.getReciterId() == 1) {
         this.dialog.menshawyButton.setBackgroundResource(R.drawable.reciter_dialog_name_selected);
         this.dialog.menshawyButton.setTextColor(Color.BLACK);
         this.dialog.menshawyButton.setEnabled(false);
         this.dialog.hosaryButton.setBackgroundResource(R.drawable.reciter_name_button);
         this.dialog.hosaryButton.setTextColor(Color.WHITE);
         this.dialog.hosaryButton.setEnabled(true);
         this.dialog.alafasyButton.setBackgroundResource(R.drawable.reciter_name_button);
         this.dialog.alafasyButton.setTextColor(Color.WHITE);
         this.dialog.alafasyButton.setEnabled(true);
      } else if(this.dialog.preferences.getReciterId() == 2) {
         this.dialog.alafasyButton.setBackgroundResource(R.drawable.reciter_dialog_name_selected);
         this.dialog.alafasyButton.setTextColor(Color.BLACK);
         this.dialog.alafasyButton.setEnabled(false);
         this.dialog.hosaryButton.setBackgroundResource(R.drawable.reciter_name_button);
         this.dialog.hosaryButton.setTextColor(Color.WHITE);
         this.dialog.hosaryButton.setEnabled(true);
         this.dialog.menshawyButton.setBackgroundResource(R.drawable.reciter_name_button);
         this.dialog.menshawyButton.setTextColor(Color.WHITE);
         this.dialog.menshawyButton.setEnabled(true);
      }
   }
}
