/*
 * Forwards every click on its view to QuranActivity.onMediaButtonClick and keeps no state of its
 * own.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class ControlClickListener implements View.OnClickListener
{
	final QuranActivity activity;

	ControlClickListener(QuranActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.onMediaButtonClick();
	}
}
