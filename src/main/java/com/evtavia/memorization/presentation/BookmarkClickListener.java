/*
 * Toggles the bookmark of the page shown in QuranActivity. An existing bookmark is deleted;
 * otherwise one is added with the page's sura name and id. The button icon and the shared toast
 * report the outcome.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

import org.pfl.memorizeQuran.R;

class BookmarkClickListener implements View.OnClickListener
{
	final QuranActivity activity;

	BookmarkClickListener(QuranActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// With no repository the click does nothing and no toast is shown.
		if (activity.pageRepository == null)
			return;

		if (activity.pageRepository.hasPageBookmarkCheck(this.activity.pageNumber))
		{
			if (activity.pageRepository.deleteBookmarksOfPage(this.activity.pageNumber))
			{
				activity.bookmarkButton.setImageResource(R.drawable.bookmarksicon);
				activity.toast.setText("Bookmark removed successfully");
			}
			else
				activity.toast.setText("Can not remove bookmark");
		}
		else
		{
			// A result of -1 counts as failure; any other value means the bookmark was stored.
			if (activity.pageRepository.addBookmark(activity.pageSuraName, activity.pageSuraId, activity.pageNumber) != -1)
			{
				activity.bookmarkButton.setImageResource(R.drawable.bookmarkselectedicon);
				activity.toast.setText("Bookmark added successfully");
			}
			else
				activity.toast.setText("Can not add bookmark");
		}
		// The toast's text was set by whichever branch ran, so a single show covers all four
		// outcomes.
		activity.toast.show();
	}
}
