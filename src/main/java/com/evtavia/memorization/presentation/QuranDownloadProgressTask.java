/*
 * Writes one download-progress snapshot into QuranActivity's progress bar, ayah, sura and
 * percentage views. Completion is measured against totalAyas minus errorCount, so failed ayahs
 * count toward finishing. On completion the task shows 100 percent and hides the audio progress
 * layout that ShowQuranDownloadLayoutTask makes visible.
 */
package com.evtavia.memorization.presentation;

import android.util.Log;
import android.view.View;

class QuranDownloadProgressTask implements Runnable {
	
	final QuranActivity activity;
	final int progress;
	final int ayahNumber;
	final int surahNumber;
	final String surahName;
	
	QuranDownloadProgressTask(QuranActivity activity, 
			int progress, 
			int ayahNumber, 
			int surahNumber,
			String surahName)
	{
		this.activity = activity;
		this.progress = progress;
		this.ayahNumber = ayahNumber;
		this.surahNumber = surahNumber;
		this.surahName = surahName;
	}
	
	@Override
	public void run() {
		Log.d("QuranActivity", "download all audios progress  :::: " + progress);
		Log.d("QuranActivity", "Counter count =========  :::: " + activity.downloadedAyas);
		activity.audioProgress.setProgress(progress);
		activity.ayaText.setText("Ayah  "+ ayahNumber);
		activity.suraText.setText(surahNumber+ " " + surahName);
		activity.percentageText.setText(progress + " / " + "100" + " %");
		
		// Download complete
		if ( activity.downloadedAyas >= (activity.totalAyas - activity.errorCount) )
		{
			// Example: with totalAyas 286 and 3 errors, this branch runs once downloadedAyas
			// reaches 283.
			activity.audioProgress.setProgress(100);
			activity.percentageText.setText(" 100 / 100 %");
			activity.audioProgressLayout.setVisibility(View.GONE);
		}
	}
}
