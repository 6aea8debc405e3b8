/*
 * Dialog button handler for the main screen that dismisses its dialog and takes no other action.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener{
    final MainActivity activity;
    MainDismissListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
