/*
 * Callback base class for a permission request: subclasses must implement onGranted and may
 * override onDenied. PermissionsActivity passes itself as the context and its own live list of
 * permissions still denied.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Told the outcome of a Permissions.check request: onGranted once every permission is held, onDenied otherwise.
 */
public abstract class PermissionHandler {

    public abstract void onGranted();

    /**
     * Does nothing unless overridden.
     */
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
    }
}
