/*
 * Result handler for the storage permission request. Granting does nothing, while denial shows a
 * toast asking for the permission and then kills the app's own process.
 */
package com.evtavia.memorization.presentation;

import android.content.Context;
import android.widget.Toast;

import com.nabinbhandari.android.permissions.PermissionHandler;

import java.util.ArrayList;

class StoragePermissionListener extends PermissionHandler {

    final MainActivity activity;

    StoragePermissionListener(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public void onGranted() {
        // Permission granted: nothing to do
    }

    @Override
    public void onDenied(Context context, ArrayList<String> deniedPermissions) {

        // The toast is shown, and the process is then killed by its own pid, ending it without the
        // usual activity shutdown.
        Toast.makeText(activity.getApplicationContext(), "Please allow storage permission", Toast.LENGTH_SHORT).show();

        // Close App
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
