/*
 * Moves QuranActivity's reversed pager to the next page, unless the last page is already shown,
 * and sets the multimedia button to PAUSE.
 */
package com.evtavia.memorization.presentation;

import com.evtavia.memorization.presentation.component.ButtonState;

class NextPageRunnable implements Runnable
{
	final QuranActivity activity;

	NextPageRunnable(QuranActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (this.activity.pageNumber < QuranApplication.pageCount)
		{
			// Uses the same position = pageCount - page mapping as PageChangeListener; with
			// pageCount 604, page 10 goes to position 593, which is page 11.
			this.activity.quranPager.setCurrentItem(QuranApplication.pageCount - (this.activity.pageNumber + 1), true);
			this.activity.multimediaButton.setState(ButtonState.PAUSE);
		}
	}
}
