/*
 * Sets MemorizeActivity's media button to PAUSE. CallStateListener posts it to the UI thread after
 * resuming audio when a call ends.
 */
package com.evtavia.memorization.presentation;

import com.evtavia.memorization.presentation.component.ButtonState;

class PauseStateRunnable implements Runnable
{
	final CallStateListener listener;

	PauseStateRunnable(CallStateListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.activity.mediaButton.setState(ButtonState.PAUSE);
	}
}
