package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Requests the permissions d.a passes in, showing the rationale first when one is given, and
 * offers the app's settings screen for permissions denied with "don't ask again" when the options
 * c ask for it. The outcome goes to the handler d.a stored.
 */
public class PermissionsActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationale";
    static final String EXTRA_OPTIONS = "options";

    /**
     * Set by d.a before it starts this activity.
     */
    static PermissionHandler handler;

    /**
     * The permissions still denied.
     */
    ArrayList<String> b;

    private c options;

    static String[] access$100(PermissionsActivity activity, ArrayList<String> list) {
        return list.toArray(new String[list.size()]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        Intent intent = getIntent();
        ArrayList<String> permissions = (ArrayList<String>) intent.getSerializableExtra(EXTRA_PERMISSIONS);
        String rationale = intent.getStringExtra(EXTRA_RATIONALE);
        options = (c) intent.getSerializableExtra(EXTRA_OPTIONS);
        if (options == null) {
            options = new c();
        }
        b = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                b.add(permission);
                showRationale = showRationale || shouldShowRequestPermissionRationale(permission);
            }
        }
        if (b.isEmpty()) {
            grant();
        } else if (rationale != null && showRationale) {
            new AlertDialog.Builder(this).setTitle(options.b).setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new e(this))
                    .setNegativeButton(android.R.string.cancel, new e(this))
                    .setOnCancelListener(new f(this)).create().show();
        } else {
            requestPermissions(access$100(this, b), 6937);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 6937) {
            return;
        }
        b.clear();
        boolean blocked = false;
        for (int k = 0; k < permissions.length; k++) {
            if (grantResults[k] != PackageManager.PERMISSION_GRANTED) {
                b.add(permissions[k]);
                blocked = blocked || !shouldShowRequestPermissionRationale(permissions[k]);
            }
        }
        if (b.isEmpty()) {
            grant();
        } else if (blocked && options.e) {
            new AlertDialog.Builder(this).setTitle(options.c).setMessage(options.d)
                    .setPositiveButton(options.a, new i(this))
                    .setNegativeButton(android.R.string.cancel, new h(this))
                    .setOnCancelListener(new g(this)).create().show();
        } else {
            a();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 6739) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ArrayList<String> stillDenied = new ArrayList<>();
        for (String permission : b) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                stillDenied.add(permission);
            }
        }
        b = stillDenied;
        if (b.isEmpty()) {
            grant();
        } else {
            a();
        }
    }

    private void grant() {
        if (handler != null) {
            handler.onGranted();
        }
        finish();
    }

    /**
     * Gives up: reports the permissions still denied and closes.
     */
    void a() {
        if (handler != null) {
            handler.onDenied(this, b);
        }
        finish();
    }
}
