/*
 * Sets MemorizeActivity's media button to PLAY. CallStateListener posts it to the UI thread after
 * pausing audio for an answered call.
 */
package com.evtavia.memorization.presentation;

import com.evtavia.memorization.presentation.component.ButtonState;

class PlayStateRunnable implements Runnable
{
	final CallStateListener listener;

	PlayStateRunnable(CallStateListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.activity.mediaButton.setState(ButtonState.PLAY);
	}
}
