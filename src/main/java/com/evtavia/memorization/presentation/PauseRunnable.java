/*
 * Hides the memorize screen's progress, player and bookmark panels and puts the media button in
 * its pause state, in one step that can be posted to the UI thread.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

import com.evtavia.memorization.presentation.component.ButtonState;

class PauseRunnable implements Runnable {
	final MemorizeActivity activity;

	PauseRunnable(MemorizeActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.progressAudioLayout.setVisibility(View.GONE);
		activity.playerLayout.setVisibility(View.GONE);
		activity.bookmarkLayout.setVisibility(View.GONE);
		activity.mediaButton.setState(ButtonState.PAUSE);
	}
}
