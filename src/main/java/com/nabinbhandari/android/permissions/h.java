package com.nabinbhandari.android.permissions;

import android.content.DialogInterface;

class h implements DialogInterface.OnClickListener {
    final PermissionsActivity a;
    h(PermissionsActivity activity) {
        this.a = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Calls a.a() for every button, whichever was pressed.
        a.a();
    }
}
