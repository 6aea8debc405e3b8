/*
 * Handles the tell-a-friend SMS option: if SEND_SMS is held it asks the dialog to open the SMS
 * composer, otherwise it requests the permission from the hosting Activity.
 */
package com.evtavia.memorization.presentation.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class SmsPermissionClickListener implements View.OnClickListener {
    final TellFriendDialog dialog;

    SmsPermissionClickListener(TellFriendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Without the permission this tap only raises the system request with code 3 and sends
        // nothing; the message is offered on a later tap, after the grant.
        if (ContextCompat.checkSelfPermission(dialog.context,
                Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions((Activity) dialog.context,
                    new String[]{Manifest.permission.SEND_SMS},
                    3);
        } else {
            dialog.sendSmsMessage();
        }
    }
}
