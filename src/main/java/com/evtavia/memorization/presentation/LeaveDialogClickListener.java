/*
 * Dismisses the dialog on any button press and stores true under "leave_dialog" in the activity's
 * flagStore.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class LeaveDialogClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	LeaveDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.flagStore.putBoolean("leave_dialog", true);
	}
	
	
}
