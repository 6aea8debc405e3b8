/*
 * Shows a long toast asking the user to check the network connection and puts QuranActivity's
 * multimedia button back into the DOWNLOAD state.
 */
package com.evtavia.memorization.presentation;

import android.widget.Toast;

import com.evtavia.memorization.presentation.component.ButtonState;

class NetworkErrorTask2 implements Runnable {
	
	final QuranActivity activity;
	
	NetworkErrorTask2(QuranActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), "Please Check your network connection", Toast.LENGTH_LONG).show();
		activity.multimediaButton.setState(ButtonState.DOWNLOAD);
	}
}
