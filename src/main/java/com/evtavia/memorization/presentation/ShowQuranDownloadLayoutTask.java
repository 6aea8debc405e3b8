/*
 * Makes QuranActivity's audio progress layout visible; QuranDownloadProgressTask hides it again
 * once the download completes.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class ShowQuranDownloadLayoutTask implements Runnable {
	
	final QuranActivity activity;
	
	ShowQuranDownloadLayoutTask(QuranActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.audioProgressLayout.setVisibility(View.VISIBLE);
	}
}
