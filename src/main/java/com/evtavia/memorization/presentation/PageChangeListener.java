/*
 * Reacts to each page swipe in QuranActivity. It converts the pager position to a page number and
 * reloads that page's ayahs, headers and bookmark icon. It then uses the page image file and the
 * network state to decide whether to hide the controls, load the page or enable the controls. Next
 * it clears the audio progress and cancels the previous download and play tasks. If the media
 * button was in PAUSE or DOWNLOAD_PROGRESS, it starts a new AudioDownloadTask for the new page;
 * otherwise it sets the button to DOWNLOAD.
 */
package com.evtavia.memorization.presentation;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.cache.CacheConfig;
import app.audio.player.AudioStorage;
import app.memorize.model.PageItem;

import com.evtavia.memorization.presentation.component.ButtonState;

import org.pfl.memorizeQuran.R;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final QuranActivity activity;

	PageChangeListener(QuranActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// Controls stay disabled until the page image is known to exist locally; only the final
		// else below re-enables them here.
		this.activity.setControlsEnabled(false);
		if (this.activity.pageAudio != null)
			this.activity.pageAudio.releaseDownloader();
		// The pager runs in reverse: position 0 is the last page, so with pageCount 604, position
		// 594 is page 10.
		this.activity.pageNumber = QuranApplication.pageCount - position;

		CacheConfig.pageSize = activity.pageNumber;
		CacheConfig.pageIndex = activity.pageNumber;
		this.activity.downloadedAyas = 0;
		this.activity.errorCount = 0;

		// Zero-padded to three digits, so page 7 becomes page007.png.
		String pageNumberString = String.format("%03d", this.activity.pageNumber);
		String pageURI = "/PagesAndroid/page" + pageNumberString + ".png";
		StringBuilder sf = new StringBuilder(pageURI);
		pageURI = sf.toString();
		AudioStorage storage = new AudioStorage();
		try
		{
			// On failure the error is logged and pageData is dropped, so no previous page's ayahs
			// are shown or played; pageSuraName and pageSuraId keep the previous page's values.
			this.activity.pageData = this.activity.pageRepository.getPageInfo(activity.pageNumber);
			this.activity.pageSuraName = this.activity.pageRepository.getSuraNameOfPage(activity.pageNumber);
			this.activity.pageSuraId = this.activity.pageRepository.getSuraIdOfPage(activity.pageNumber);
		}
		catch (Exception e)
		{

			Log.e("QuranActivity", e.getMessage());
			this.activity.pageData = null;
		}
		this.activity.pageNumberText.setText("" + this.activity.pageNumber);
		// Pages 1 and 2 show no sura, juz or page-number headers.
		if (this.activity.pageNumber < 3)
		{
			this.activity.surahHeaderNameText.setVisibility(View.GONE);
			this.activity.juzHeaderNameText.setVisibility(View.GONE);
			this.activity.pageNumberText.setVisibility(View.GONE);
		}
		else
		{
			this.activity.surahHeaderNameText.setVisibility(View.VISIBLE);
			this.activity.juzHeaderNameText.setVisibility(View.VISIBLE);
			this.activity.pageNumberText.setVisibility(View.VISIBLE);
		}
		int juzNo = this.activity.pageRepository.getJuzOfPage(this.activity.pageNumber);
		// surahNames is indexed by page number and juzNames by juz number; both are 1-based, hence
		// the minus one.
		this.activity.surahHeaderNameText.setText(this.activity.surahNames[this.activity.pageNumber - 1]);
		this.activity.juzHeaderNameText.setText(this.activity.juzNames[juzNo - 1]);
		this.activity.updateFrame();
		this.activity.updateBookmarkIcon();

		// A missing image with no network hides the player and bookmark panels. With network, the
		// page's fragment is found by the pager adapter's standard tag and asked to load the
		// image.
		if (!storage.fileExists(pageURI) && activity.networkChecker.isNetworkAvailable(activity.getApplicationContext()) == false)
		{
			activity.setPlayerVisible(false);
			activity.setBookmarkVisible(false);
		}
		else if (!storage.fileExists(pageURI) && activity.networkChecker.isNetworkAvailable(activity.getApplicationContext()) == true)
		{
			((PageFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.quran_pager + ":" + position)).loadPage();
		}
		else
			activity.setControlsEnabled(true);
		activity.ayaText.setText("" + this.activity.getResources().getString(R.string.aya));
		activity.suraText.setText("");
		activity.percentageText.setText("");
		activity.progress = 0;
		activity.scaleFactor = 0.0F;
		activity.audioProgress.setProgress(activity.progress);
		activity.audioProgressLayout.setVisibility(View.GONE);
		// The previous page's tasks are cancelled and dropped so that their results do not land on
		// this page.
		if (activity.downloadTask != null)
		{
			activity.downloadTask.cancel(true);
			activity.downloadTask = null;
		}
		if (activity.playTask != null)
		{
			activity.playTask.cancel(true);
			activity.playTask = null;
		}
		if (activity.pageData != null)
		{
			// Audio starts from the page's first sura; with no pageData, surahIndex keeps its
			// earlier value.
			activity.surahIndex = activity.pageData.getAyahs().get(0).getSura();
			// ayahIndex is used as an item index into getAyahs(); the ayah shown is that item's
			// getAyah().
			activity.ayahIndex = activity.pageData.indexOfSura(activity.surahIndex);
			activity.ayaText.setText("Ayah  " + activity.pageData.getAyahs().get(activity.ayahIndex).getAyah());
			activity.suraText.setText(activity.pageData.getAyahs().get(activity.ayahIndex).getSura() + "  "
					+ activity.pageRepository.getSuraNameById(activity.pageData.getAyahs().get(activity.ayahIndex).getSura()));
		}
		activity.audioPlayer.setStartIndex(activity.surahIndex);
		activity.audioPlayer.setListener(activity);
		// Audio carries over to the new page only if the button was in PAUSE or DOWNLOAD_PROGRESS.
		if (activity.multimediaButton.getState() == ButtonState.PAUSE
				|| activity.multimediaButton.getState() == ButtonState.DOWNLOAD_PROGRESS)
		{
			if (activity.multimediaButton.getState() == ButtonState.DOWNLOAD_PROGRESS)
			{
				activity.audioPlayer.stop();
			}
			if (activity.audioPlayer.isPlaying())
				activity.audioPlayer.stop();

			if (storage.fileExists(pageURI) || activity.networkChecker.isNetworkAvailable(activity.getApplicationContext()))
			{
				AudioDownloadTask task = new AudioDownloadTask(activity);
				activity.downloadTask = task;
				task.execute(new Void[0]);
				if (activity.pageData != null && activity.pageData.getAyahs() != null)
				{
					activity.totalAyas = activity.pageData.getAyahs().size();
				}
				// Returning here leaves the button state unchanged while the new task runs.
				return;
			}
			activity.setPlayerVisible(false);
			activity.setBookmarkVisible(false);
		}
		// Reached when audio is not carrying over, or when neither the image nor the network is
		// available.
		activity.multimediaButton.setState(ButtonState.DOWNLOAD);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
