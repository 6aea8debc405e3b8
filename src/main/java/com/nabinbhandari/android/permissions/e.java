package com.nabinbhandari.android.permissions;

import android.content.DialogInterface;

class e implements DialogInterface.OnClickListener {
    final PermissionsActivity a;
    e(PermissionsActivity activity) {
        this.a = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button requests the permissions from a.b again with request code 6937. Any
        // other button calls a.a().
        if (which == DialogInterface.BUTTON_POSITIVE) {
            a.requestPermissions(PermissionsActivity.access$100(a, a.b),
                    6937);
        } else {
            a.a();
        }
    }
}
