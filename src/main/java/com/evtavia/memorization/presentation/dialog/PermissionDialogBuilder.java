/*
 * Builds a permission request that cannot be cancelled, with Go To Settings and Cancel buttons.
 * Type 2 asks for storage, 3 for SMS, and any other value for phone. The dialog comes from an
 * inner builder, so showDialog shows that dialog rather than anything set on this builder.
 */
package com.evtavia.memorization.presentation.dialog;

import android.app.AlertDialog;
import android.content.Context;

import org.pfl.memorizeQuran.R;

public class PermissionDialogBuilder extends AlertDialog.Builder {

	AlertDialog.Builder builder;
	AlertDialog dialog;

	public PermissionDialogBuilder(Context context , int type) {

		super(context ,type);
		builder = new AlertDialog.Builder(context);

		if (type == 2)
			builder.setMessage(context.getResources().getString(R.string.ask_for_storage_permission));
		else
		if (type == 3)
			builder.setMessage(context.getResources().getString(R.string.ask_for_sms_permission));
		else
			builder.setMessage(context.getResources().getString(R.string.ask_for_phone_permission));
		
		builder.setCancelable(false);
		builder.setPositiveButton("Go To Settings", new PermissionSettingsClickListener(this ,context));
		builder.setNegativeButton("Cancel", new PermissionCancelListener(this));
		dialog = builder.create();
	}

	public void showDialog() {
		dialog.show();
	}

}
