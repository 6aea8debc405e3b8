/*
 * Positive-button listener of the settings dialog. It sends the user to the system app-details
 * screen and lets PermissionsActivity.onActivityResult check the denied permissions again when the
 * user comes back.
 */
package com.nabinbhandari.android.permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SettingsClickListener implements DialogInterface.OnClickListener {
    final PermissionsActivity activity;
    SettingsClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Opens this app's system details screen, chosen by a package: URI. The result comes back
        // under request code 6739.
        Intent intent = new Intent(android.provider.Settings
                .ACTION_APPLICATION_DETAILS_SETTINGS);

        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);

        intent.setData(uri);

        activity.startActivityForResult(intent, 6739);
    }
}
