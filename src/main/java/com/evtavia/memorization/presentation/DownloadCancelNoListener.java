/*
 * Handles the No answer of the cancel-download dialog by dismissing it, with no change to the
 * download state.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class DownloadCancelNoListener implements DialogInterface.OnClickListener{
    final DownloadCancelClickListener holder;

    DownloadCancelNoListener(DownloadCancelClickListener holder){
        this.holder = holder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
