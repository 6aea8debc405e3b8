package com.nabinbhandari.android.permissions;

import android.content.DialogInterface;

/**
 * Cancelling the dialog only calls a.a(), the same as g.
 */
class f implements DialogInterface.OnCancelListener {
    final PermissionsActivity a;
    f(PermissionsActivity activity) {
        this.a = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        a.a();
    }
}
