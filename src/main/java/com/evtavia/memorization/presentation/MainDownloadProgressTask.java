/*
 * Pushes one download-progress snapshot into MainActivity's progress bar, ayah label, sura label
 * and percentage text. Completion is judged by the activity's downloadedCount reaching 6235 while
 * the progress layout is visible; the task then forces 100 percent, hides the layout and shows a
 * completion dialog whose button listener receives this task.
 */
package com.evtavia.memorization.presentation;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import org.pfl.memorizeQuran.R;

class MainDownloadProgressTask implements Runnable {
	
	final MainActivity activity;
	final int progress;
	final int ayahNumber;
	final int[] surahNumbers;
	final String surahName;
	
	MainDownloadProgressTask(MainActivity activity, 
			int progress, 
			int ayahNumber, 
			int[] surahNumbers,
			String surahName)
	{
		this.activity = activity;
		this.progress = progress;
		this.ayahNumber = ayahNumber;
		this.surahNumbers = surahNumbers;
		this.surahName = surahName;
	}
	
	@Override
	public void run() {
		Log.d("MainActivity", "download all audios progress  :::: " + progress);
		Log.d("MainActivity", "Counter count =========  :::: " + activity.downloadedCount);
		// All of these calls touch views, so the task must run on the UI thread.
		activity.audioProgress.setProgress(progress);
		activity.ayaNoText.setText("Ayah  "+ ayahNumber);
		// Only the first entry of surahNumbers is shown, so an empty array throws
		// ArrayIndexOutOfBoundsException here.
		activity.suraText.setText(surahNumbers[0] + "  " + surahName);
		activity.percentageText.setText(progress + " / " + "100" + " %");
		
		// Download complete
		if( activity.downloadedCount >= 6235 && activity.progressLayout.getVisibility() == View.VISIBLE)
		{
			// Completion uses a fixed count with no allowance for errors. Hiding the progress
			// layout makes later runs of the finished download show no further dialog.
			activity.audioProgress.setProgress(100);
			activity.percentageText.setText(" 100 / 100 %");
			activity.progressLayout.setVisibility(View.GONE);
			new AlertDialog.Builder(activity)                
	        .setMessage(activity.getString(R.string.download_complete_success))
	        .setPositiveButton("Ok", new DismissSpinnerDialogListener(this))
	        .show();
			
		}
		
	}
}
