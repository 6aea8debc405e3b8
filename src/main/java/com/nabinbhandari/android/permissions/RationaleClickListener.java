/*
 * Listener for both buttons of the rationale dialog in PermissionsActivity: OK asks the system
 * again for the permissions the activity still holds as denied, so the answer arrives in
 * onRequestPermissionsResult, and Cancel ends the request through deny.
 */
package com.nabinbhandari.android.permissions;

import android.content.DialogInterface;

class RationaleClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;
    RationaleClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button requests the denied permissions again with request code 6937. Any
        // other button calls activity.deny().
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.requestPermissions(PermissionsActivity.toArray(activity.deniedPermissions),
                    6937);
        } else {
            activity.deny();
        }
    }
}
