package com.evtavia.memorization.presentation;

import com.evtavia.memorization.presentation.component.ButtonState;

/**
 * Posted with runOnUiThread so the button state changes on the UI thread.
 */
class PlayStateRunnable implements Runnable
{
	final CallStateListener activity;

	PlayStateRunnable(CallStateListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.activity.mediaButton.setState(ButtonState.PLAY);
	}
}
