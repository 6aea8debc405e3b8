/*
 * Handles "Yes" in the cancel-download confirmation: it closes the dialog, hides the activity's
 * progress layout, then calls resetDownload on the activity reached through the owning click
 * listener.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

class CancelDownloadYesListener implements DialogInterface.OnClickListener{
    final CancelDownloadClickListener owner;

    CancelDownloadYesListener(final CancelDownloadClickListener clickListener) {
        owner = clickListener;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        owner.activity.progressLayout.setVisibility(View.GONE);
        owner.activity.resetDownload();
        Log.i("cancel download", "cancel download");
    }

}
