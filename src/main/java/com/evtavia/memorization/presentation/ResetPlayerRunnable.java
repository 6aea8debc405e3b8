/*
 * Prepares MemorizeActivity for a reload by disabling the media button, showing the download
 * progress and clearing the page image and its segments. It is a Runnable so it can be posted to
 * the UI thread.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class ResetPlayerRunnable implements Runnable
{
	final MemorizeActivity activity;

	ResetPlayerRunnable(MemorizeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.mediaButton.setEnabled(false);
		this.activity.downloadProgress.setVisibility(View.VISIBLE);
		this.activity.quranImageView.clearSegments();
		this.activity.quranImageView.setImageBitmap(null);
	}
}
