/*
 * Runs one permission request in up to three steps. onCreate drops permissions already held and
 * then grants at once, shows the rationale dialog, or calls requestPermissions.
 * onRequestPermissionsResult rebuilds the denied list and offers settings when some permissions
 * can no longer be asked for. onActivityResult checks the permissions again after the settings
 * screen. deniedPermissions is the shared state: the dialog listeners read it to ask again, and
 * deny hands it to the handler. Each path ends in grant or deny, and both finish the activity.
 */
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Requests the permissions Permissions.check passes in, showing the rationale first when one is given, and
 * offers the app's settings screen for permissions denied with "don't ask again" when the options
 * ask for it. The outcome goes to the handler Permissions.check stored.
 */
public class PermissionsActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationale";
    static final String EXTRA_OPTIONS = "options";

    /**
     * Set by Permissions.check before it starts this activity.
     */
    static PermissionHandler handler;

    /**
     * The permissions still denied.
     */
    ArrayList<String> deniedPermissions;

    private Options options;

    /**
     * Copies the list into a String array for requestPermissions; an empty list gives an empty
     * array.
     */
    static String[] toArray(ArrayList<String> list) {
        return list.toArray(new String[list.size()]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops a tap outside the window from finishing the activity without a report to the
        // handler.
        setFinishOnTouchOutside(false);
        Intent intent = getIntent();
        ArrayList<String> permissions = (ArrayList<String>) intent.getSerializableExtra(EXTRA_PERMISSIONS);
        String rationale = intent.getStringExtra(EXTRA_RATIONALE);
        options = (Options) intent.getSerializableExtra(EXTRA_OPTIONS);
        // Falls back to the defaults when the intent carries no options, so later reads of options
        // never meet null.
        if (options == null) {
            options = new Options();
        }
        deniedPermissions = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
                // One missing permission that the system says needs an explanation is enough to
                // show the rationale; the system answers false on a first request and after "don't
                // ask again".
                showRationale = showRationale || shouldShowRequestPermissionRationale(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            grant();
        } else if (rationale != null && showRationale) {
            new AlertDialog.Builder(this).setTitle(options.rationaleDialogTitle).setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new RationaleClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new RationaleClickListener(this))
                    .setOnCancelListener(new DenyCancelListener(this)).create().show();
        } else {
            // 6937 is the request code onRequestPermissionsResult accepts; results under any other
            // code are ignored.
            requestPermissions(toArray(deniedPermissions), 6937);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 6937) {
            return;
        }
        // Rebuilt from the system's answer, so afterwards it lists only the permissions that were
        // refused.
        deniedPermissions.clear();
        boolean blocked = false;
        for (int k = 0; k < permissions.length; k++) {
            if (grantResults[k] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[k]);
                // A refused permission for which the system wants no rationale can no longer be
                // requested from here; one such permission is enough to set blocked.
                blocked = blocked || !shouldShowRequestPermissionRationale(permissions[k]);
            }
        }
        if (deniedPermissions.isEmpty()) {
            grant();
        } else if (blocked && options.sendBlockedToSettings) {
            new AlertDialog.Builder(this).setTitle(options.settingsDialogTitle).setMessage(options.settingsDialogMessage)
                    .setPositiveButton(options.settingsText, new SettingsClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new DenyClickListener(this))
                    .setOnCancelListener(new DenyCancelListener(this)).create().show();
        } else {
            deny();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 6739 is the code SettingsClickListener starts the settings screen with. resultCode is
        // not used; the permissions are checked again because the user may have changed them
        // there.
        if (requestCode != 6739) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ArrayList<String> stillDenied = new ArrayList<>();
        for (String permission : deniedPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                stillDenied.add(permission);
            }
        }
        // Replaced rather than edited, so deny reports exactly what is still missing; [CAMERA,
        // RECORD_AUDIO] with only CAMERA granted in settings becomes [RECORD_AUDIO].
        deniedPermissions = stillDenied;
        if (deniedPermissions.isEmpty()) {
            grant();
        } else {
            deny();
        }
    }

    private void grant() {
        // With no handler stored, the outcome is not reported, but the activity still finishes.
        if (handler != null) {
            handler.onGranted();
        }
        finish();
    }

    /**
     * Gives up: reports the permissions still denied and closes.
     */
    void deny() {
        if (handler != null) {
            // Hands over the activity's own list, not a copy.
            handler.onDenied(this, deniedPermissions);
        }
        finish();
    }
}
