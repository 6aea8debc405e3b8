/*
 * Empty handler for the permission dialog's Cancel button. The AlertDialog closes itself when the
 * button is pressed.
 */
package com.evtavia.memorization.presentation.dialog;

import android.content.DialogInterface;

class PermissionCancelListener implements DialogInterface.OnClickListener {
   final PermissionDialogBuilder builder;

   PermissionCancelListener(PermissionDialogBuilder builder) {
      this.builder = builder;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int which) {
   }
}
