/*
 * Pauses the activity's two audio sources when a call rings or is answered, and resumes them when
 * the phone returns to idle. The flags isDownloading and isPlaying are reused as markers:
 * isDownloading true means a call paused audioManager, and isPlaying true means a call paused
 * audioPlayer. The idle branch resumes the marked source and clears both flags. Media button
 * changes are posted through runOnUiThread.
 */
package com.evtavia.memorization.presentation;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener
{
	final MemorizeActivity activity;

	CallStateListener(MemorizeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber)
	{

		// Ringing and off-hook handle the two sources the same way, except for the runnable posted
		// for the media button.
		if (state == TelephonyManager.CALL_STATE_RINGING)
		{
			if (this.activity.audioManager.isPlaying())
			{
				this.activity.audioManager.pause();
				this.activity.isDownloading = true;
				this.activity.isPlaying = false;
				this.activity.runOnUiThread(new PlayRunnable(this));
			}
			if (this.activity.audioPlayer != null && this.activity.audioPlayer.isPlaying())
			{
				this.activity.audioPlayer.pause();
				this.activity.isPlaying = true;
				this.activity.isDownloading = false;
			}
		}
		else if (state == TelephonyManager.CALL_STATE_IDLE)
		{
			// The marker set during the call decides which source resumes, and both markers are
			// then cleared so a later idle event resumes nothing.
			if (this.activity.isDownloading && this.activity.audioManager != null)
			{
				this.activity.audioManager.resume();
				this.activity.runOnUiThread(new PauseStateRunnable(this));
				this.activity.isPlaying = false;
				this.activity.isDownloading = false;

			}
			else if (this.activity.isPlaying && this.activity.audioPlayer != null)
			{
				this.activity.audioPlayer.resume();
				this.activity.isPlaying = false;
				this.activity.isDownloading = false;
			}

		}
		else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
		{
			if (this.activity.audioManager.isPlaying())
			{
				this.activity.audioManager.pause();
				this.activity.isDownloading = true;
				this.activity.isPlaying = false;
				this.activity.runOnUiThread(new PlayStateRunnable(this));
			}
			if (this.activity.audioPlayer != null && this.activity.audioPlayer.isPlaying())
			{
				this.activity.audioPlayer.pause();
				this.activity.isPlaying = true;
				this.activity.isDownloading = false;
			}
		}

		// The base listener is still notified after the activity's audio has been handled.
		super.onCallStateChanged(state, incomingNumber);
	}
}
