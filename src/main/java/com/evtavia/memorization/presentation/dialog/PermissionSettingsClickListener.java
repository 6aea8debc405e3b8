/*
 * Dialog button listener that opens the system app-details screen for this app, whichever button
 * it is attached to.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's system details screen, where the user can grant the permission.
 */
class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    final PermissionDialogBuilder builder;
    final Context context;

    PermissionSettingsClickListener(PermissionDialogBuilder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI built from the app's own package name chooses which app's details
        // screen opens; because it uses startActivity, no result comes back.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
