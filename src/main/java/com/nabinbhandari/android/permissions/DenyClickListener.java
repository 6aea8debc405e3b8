/*
 * Negative-button listener for the settings dialog in PermissionsActivity: pressing it reports the
 * remaining denied permissions through deny, which also finishes the activity.
 */
package com.nabinbhandari.android.permissions;

import android.content.DialogInterface;

class DenyClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;
    DenyClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Calls activity.deny() for every button, whichever was pressed.
        activity.deny();
    }
}
