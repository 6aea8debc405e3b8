/*
 * Hides QuranActivity's audio progress, player and bookmark panels and returns the multimedia
 * button to PAUSE. It is a Runnable so the change can be posted to the UI thread.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

import com.evtavia.memorization.presentation.component.ButtonState;

class HidePanelsRunnable implements Runnable
{
	final QuranActivity activity;

	HidePanelsRunnable(QuranActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.audioProgressLayout.setVisibility(View.GONE);
		this.activity.playerLayout.setVisibility(View.GONE);
		this.activity.bookmarkLayout.setVisibility(View.GONE);
		this.activity.multimediaButton.setState(ButtonState.PAUSE);
	}
}
