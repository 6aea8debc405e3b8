/*
 * Returns MemorizeActivity to its download-ready state after a network failure. It hides the
 * progress, player and bookmark panels, sets the media button to DOWNLOAD and shows a network
 * message in the shared toast. It touches views, so it is meant to be posted to the UI thread.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

import org.pfl.memorizeQuran.R;

import com.evtavia.memorization.presentation.component.ButtonState;

class NetworkErrorRunnable implements Runnable
{
	final MemorizeActivity activity;

	NetworkErrorRunnable(MemorizeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.progressAudioLayout.setVisibility(View.GONE);
		this.activity.mediaButton.setState(ButtonState.DOWNLOAD);
		this.activity.playerLayout.setVisibility(View.GONE);
		this.activity.bookmarkLayout.setVisibility(View.GONE);
		this.activity.toast.setText(this.activity.getString(R.string.please_check_your_network_connection));
		this.activity.toast.show();
	}
}
