package com.evtavia.memorization.presentation;

import com.evtavia.memorization.presentation.component.ButtonState;

/**
 * Runs through runOnUiThread, because views may only change on the UI thread.
 */
class PauseStateRunnable implements Runnable
{
	final CallStateListener activity;

	PauseStateRunnable(CallStateListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.activity.mediaButton.setState(ButtonState.PAUSE);
	}
}
