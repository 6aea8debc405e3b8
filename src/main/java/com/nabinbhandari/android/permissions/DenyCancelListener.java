/*
 * Connects dialog cancellation to PermissionsActivity.deny, which reports the permissions still
 * denied to the handler and finishes the activity.
 */
package com.nabinbhandari.android.permissions;

import android.content.DialogInterface;

/**
 * Cancelling either dialog only calls activity.deny().
 */
class DenyCancelListener implements DialogInterface.OnCancelListener {
    final PermissionsActivity activity;
    DenyCancelListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        activity.deny();
    }
}
