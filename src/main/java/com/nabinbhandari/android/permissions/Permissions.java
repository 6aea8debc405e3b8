/*
 * Starts a request for one permission. The permission is checked first; only when it is missing is
 * the handler stored in a static field of PermissionsActivity and the activity started, with the
 * permission, the rationale and default Options as extras. Because the handler sits in that static
 * field, a second check made before the first finishes replaces the first handler.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Entry point: checks a permission and, when it is not held, asks for it through PermissionsActivity.
 */
public final class Permissions {

    private Permissions() {
    }

    /**
     * Calls handler.onGranted() at once when the permission is held. Otherwise PermissionsActivity
     * requests it (showing the rationale first when one is given) and reports to the handler.
     */
    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
            return;
        }
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(permission);
        // Must be set before startActivity, since the activity reads this field when it reports
        // the outcome.
        PermissionsActivity.handler = handler;
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(PermissionsActivity.EXTRA_PERMISSIONS, permissions);
        intent.putExtra(PermissionsActivity.EXTRA_RATIONALE, rationale);
        // Always the defaults, so the dialogs use the built-in texts and blocked permissions are
        // sent to settings.
        intent.putExtra(PermissionsActivity.EXTRA_OPTIONS, new Options());
        context.startActivity(intent);
    }
}
