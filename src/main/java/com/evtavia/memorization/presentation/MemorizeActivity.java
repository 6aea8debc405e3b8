/*
 * Shows one Quran page image and runs a memorization session over a range of ayahs: playing the
 * recitation, downloading missing audio, and supporting taps, bookmarks and settings. onCreate
 * reads the page number and optional bookmark from the intent, and initViews builds pageList and
 * bookmarkItem before the RecitationController is created from them. PageDownloadListener then
 * calls back onPageReady, which loads pageData and refreshes the page. Player and download
 * callbacks update shared counters (downloadedCount, errorCount) and post their view work to the
 * UI thread through small runnable classes. The MultimediaButton state picks what a press does,
 * and releaseResources tears down the controller, tasks, loader and player.
 */
package com.evtavia.memorization.presentation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evtavia.memorization.presentation.component.ButtonState;
import com.evtavia.memorization.presentation.component.MultimediaButton;
import com.evtavia.memorization.presentation.component.QuranImageView;
import com.evtavia.memorization.presentation.dialog.PermissionDialogBuilder;

import app.cache.CacheConfig;
import app.audio.player.AudioPlayer;
import app.audio.player.AyahUtils;
import app.audio.player.ErrorCallback;
import app.audio.player.PageDownloadListener;
import app.audio.player.PlayerSettings;
import app.audio.player.RangeListener;
import app.audio.player.RecitationController;
import app.audio.player.StopCallback;
import app.audio.player.ViewCallback;
import app.database.QuranRepository;
import app.download.manager.DownloadItem;
import app.download.manager.DownloadListener;
import app.memorize.model.Bookmark;
import app.memorize.model.BookmarkMode;
import app.memorize.model.PageItem;
import app.memorize.model.PageList;
import app.memorize.model.Stats;
import app.preferences.QuranPreferences;

import org.pfl.memorizeQuran.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements five callback interfaces so the recitation controller, page loader and download
 * manager all report back to this one activity.
 */
@SuppressLint("Wakelock")
public class MemorizeActivity extends Activity implements ViewCallback, RangeListener, DownloadListener,
	ErrorCallback, StopCallback
{
    private static final String TAG = "Memorize Activity";
	Toast toast;
	TextView percentageText;
	TextView surahText;
	TextView surahHeaderText;
	TextView juzHeaderText;
	TextView ayahNumberText;
	TextView pageNumberText;
	TextView connectionErrorText;
	ProgressBar audioProgress;
	ProgressBar downloadProgress;
	private ImageButton replayButton;
	ImageButton bookmarkButton;
	private ImageButton deleteButton;
	private ImageButton settingsButton;
	/**
	 * Failed download items counted since the last onPageNumberChanged, which resets it to zero.
	 */
	int errorCount = 0;
	boolean isDownloading = false;
	boolean isPlaying = false;
	private String[] reciterNames;
	boolean isLoading = false;
	/**
	 * Cleared when a NEW session is started from the media button.
	 */
	boolean playRequested = false;
	AudioPlayer audioPlayer;
	/**
	 * The recitation controller for the whole range, kept apart from audioPlayer, which plays one
	 * tapped ayah.
	 */
	RecitationController audioManager;
	/**
	 * Set from the "removeSettings" extra; when true the session comes from a passed-in bookmark
	 * and the settings button is hidden.
	 */
	boolean fromSettings = false;
	private TextView reciterNameText;
	MultimediaButton mediaButton;
	/**
	 * Layout data for the current page: its ayahs and their line boxes, used for hit tests and
	 * highlighting.
	 */
	PageList pageData;
	private Typeface quranTypeface;
	protected AudioDownloadTask2 downloadTask;
	AlertDialog dialog;
	QuranImageView quranImageView;
	PageItem endAyah;
	PageItem startAyah;
	/**
	 * Read in onActivityResult: when settings are cancelled and this is true, playback resumes.
	 */
	boolean resumeOnReturn;
	String[] surahNames;
	private String surahName;
	private PageDownloadListener pageLoader;
	private AudioPlayTask2 playTask;
	private PowerManager.WakeLock wakeLock;
	private RelativeLayout quranFrameLayout;
	Bookmark bookmarkItem;
	private PlayerSettings playerSettings;
	private int repeatMode = 0;
	/**
	 * Ayahs of the session; its size is the divisor of every download percentage, so it must be
	 * non-empty while downloads report.
	 */
	ArrayList<PageItem> pageList;
	PageItem[] pageArray;
	QuranPreferences prefs;
	String[] juzNames;
	QuranRepository quranData;
	int pageNumber;
	RelativeLayout playerLayout;
	RelativeLayout progressAudioLayout;
	RelativeLayout bookmarkLayout;
	/**
	 * Items finished so far, shared by onProgress, onItemStateChanged and onItemProgress, and
	 * reset in onPageNumberChanged.
	 */
	int downloadedCount = 0;
	/**
	 * Unregistered with LISTEN_NONE in releaseResources.
	 */
	PhoneStateListener phoneStateListener = new CallStateListener(this);

	/**
	 * Two passes: the first reads only the bounds to pick a sample size, the second decodes. Each
	 * pass opens and closes its own stream because the first one is consumed. Returns null when
	 * the file does not exist.
	 */
	private Bitmap decodeSampledBitmap(File file)
	{
		Bitmap output;
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream bounds = new FileInputStream(file);
			BitmapFactory.decodeStream(bounds, null, options);
			bounds.close();
			// The sample size comes from the bounds read by the first pass; for example a
			// 1000x2000 image with a 500x800 limit gives ratios 2 and 2.5 (rounded to 3), so every
			// second pixel is kept.
			options.inSampleSize = calculateInSampleSize(options, CacheConfig.maxImageWidth, CacheConfig.maxImageHeight);
			options.inJustDecodeBounds = false;
			FileInputStream pixels = new FileInputStream(file);
			output = BitmapFactory.decodeStream(pixels, null, options);
			pixels.close();
		}
		catch (IOException e)
		{

			return null;
		}
		return output;
	}

	/**
	 * Linear scan that needs both sura and ayah to match; returns null when pageData is unset or
	 * nothing matches, and onAyahChanged passes that null on.
	 */
	private PageItem findAyah(int sura, int ayah)
	{
		PageItem pageItem = null;
		if (pageData == null)
		{
			Log.d(TAG, "(HHHHHHHHHHH) page data is NULL");
			return null;
		}
		// The list is re-read from pageData on each pass, so a change to pageData during the scan
		// is seen at once.
		for (int i = 0; i < pageData.getAyahs().size(); i++)
		{
			PageItem item = pageData.getAyahs().get(i);
			if (item.getSura() == sura && item.getAyah() == ayah)
			{
				pageItem = item;
				break;
			}
		}
		return pageItem;
	}

	@Override
	public FileOutputStream openOutputStream(String string)
	{
		// FileOutputStream truncates an existing file at this path; null is returned when the file
		// cannot be opened, for instance when its folder is missing.
		FileOutputStream outputStream = null;
		File file = new File(string);
		try
		{
			outputStream = new FileOutputStream(file);
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
		return outputStream;
	}

	@Override
	public void onDownloadStarting()
	{
		// Download callbacks may arrive off the UI thread, so the layout change is posted with
		// runOnUiThread.
		runOnUiThread(new LayoutVisibilityRunnable(this));
	}

	@Override
	public void onPageStored(int page)
	{

	}

	final Bitmap loadPageImage(int page)
	{
		String uri;
		String lastAbsolutePath = null;
		// Page numbers are zero-padded to three digits, so page 7 maps to "page007.png" under the
		// external storage folder.
		String pageStr = String.format("%03d", page);
		uri = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/QuranMemorization/PagesAndroid/page" + pageStr + ".png";
		lastAbsolutePath = new StringBuilder(uri).toString();
		Bitmap bitmap = null;
		// The stream-based decoder is tried first.
		bitmap = decodeSampledBitmap(new File(lastAbsolutePath));
		if (bitmap != null)
		{

			return bitmap;
		}

		// Fallback when the first attempt gives null: the same bounds-then-decode steps through
		// BitmapFactory.decodeFile, which also returns null when the file cannot be decoded, so
		// the caller still gets null when neither pass succeeds.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(lastAbsolutePath, options);
		options.inSampleSize = calculateInSampleSize(options, CacheConfig.maxImageWidth, CacheConfig.maxImageHeight);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(lastAbsolutePath, options);
		return bitmap;
	}

	@Override
	public void onAyahChanged(int sura, int ayah)
	{
		// item can be null when the ayah is not on the loaded page; UpdateLinesRunnable receives
		// it as is.
		PageItem item = findAyah(sura, ayah);
		runOnUiThread(new UpdateLinesRunnable(this, item));
	}

	@Override
	public void onProgress(int downloadedCount, int startedSurah, int progress)
	{
		// Accumulates the reported count instead of replacing it. For example, with 20 ayahs in
		// pageList and 5 finished in total, the percentage is 5 * 100 / 20 = 25.
		this.downloadedCount += downloadedCount;
		String startedSurahName = quranData.getSuraNameById(startedSurah);
		final int percentage = (this.downloadedCount * 100) / pageList.size();
		runOnUiThread(new AudioDownloadProgress(this, percentage, progress, startedSurah, startedSurahName));
	}

	@Override
	public void onItemStateChanged(DownloadItem item)
	{
		// download states are matched by their position in the state enum
		int ordinal = item.getState().ordinal();
		switch (ordinal)
		{
		case 3:
		case 15:
		case 17:
		case 18:
		case 19:
            errorCount ++;
            Log.e(TAG, "Item Error Count      :::::::: "+errorCount);
            break;
		case 14:
			downloadedCount++;
			// the file name ends with the surah and ayah numbers, three digits each
			String localPath = item.getLocalPath().substring(0, item.getLocalPath().length() - 4);
			File sourceFile = new File(item.getLocalPath());
			File destFile = new File(localPath);
			// Counting from the end of the shortened path, the three characters before the last
			// seven give the surah and the three before the last four give the ayah; in the
			// example these are surah 2, ayah 5.
			String surhValueStr = localPath.substring(localPath.length() - 10, localPath.length() - 7);
			int startedSurah = Integer.parseInt(surhValueStr);
			Log.w("Surah Number>>>>", "" + startedSurah);
			String ayahValueStr = localPath.substring(localPath.length() - 7, localPath.length() - 4);
			int progress = Integer.parseInt(ayahValueStr);
			String startedSurahName = quranData.getSuraNameById(startedSurah);
			sourceFile.renameTo(destFile);
			// Integer division of finished items by pageList size; 3 of 8 gives 37.
			final int percentage = (this.downloadedCount * 100) / pageList.size();
			runOnUiThread(new PageDownloadProgress(this, percentage, progress, startedSurah, startedSurahName));
			break;
		case 16:
			errorCount++;
			Log.e(TAG, "Item Error Count      :::::::: " + errorCount);
			runOnUiThread(new DownloadErrorToast(this));
			break;
		default:
			break;
		}
	}

	public void playPageAudio(PageItem page)
	{
		// Refuses while audio is downloading or the recitation is playing, which is when the
		// button shows PAUSE.
		if (page == null)
		{
			return;
		}
		if (mediaButton.getState() == ButtonState.DOWNLOAD_PROGRESS || mediaButton.getState() == ButtonState.PAUSE)
			return;
		// Only one AudioPlayer exists at a time; the previous one is stopped before a new one is
		// made for the tapped ayah.
		if (audioPlayer != null)
		{
			audioPlayer.stop();
			audioPlayer = null;
		}

		audioPlayer = new AudioPlayer(getApplicationContext(), page, this);
		audioPlayer.playCurrentVerse();
	}

	@Override
	public void onPlaybackFinished(boolean finished)
	{
		runOnUiThread(new MemorizeFinishRunnable(this));
	}

	/**
	 * Hit test over every ayah box; the first ayah whose box contains the point wins. Only
	 * getRight() and getLeft() are compared against x, and getTop() and getBottom() against y.
	 * Returns null during a download.
	 */
	public PageItem findAyahAt(int x, int y)
	{
		PageItem pageItem = null;

		if (pageData == null || pageData.getAyahs() == null)
			return null;
		if (mediaButton.getState() == ButtonState.DOWNLOAD_PROGRESS)
		{

			return null;
		}
		// adjust the touch position on the first two pages
		if (pageData.getCurrentPage() == 1 || pageData.getCurrentPage() == 2)
		{
			// The offset is subtracted before the box test, so boxes on those pages are compared
			// against the shifted y.
			y -= 420;
		}
		outer:
		for (PageItem page : pageData.getAyahs())
		{
			for (Stats item : page.getLines())
			{
				if (item.getLeft() <= x && item.getTop() <= y && x <= item.getRight() && item.getBottom() >= y)
				{

					pageItem = page;
					break outer;
				}
			}
		}
		return pageItem;

	}

	@Override
	public void onQueueEmpty()
	{

	}

	@Override
	public void onPageNumberChanged(int pageNum)
	{
	    // Resets the load flag and counters so progress for the new page starts from zero.
	    isLoading = false;
	    runOnUiThread(new ResetPlayerRunnable(this));
		// The shared cache config is told the new page before the ayah list is rebuilt from
		// bookmarkItem's range.
		CacheConfig.pageSize = pageNum;
		pageNumber = pageNum;
		pageList = AyahUtils.findAyahsInRange(this.getApplicationContext(), pageNum, bookmarkItem);
		downloadedCount = 0;
		errorCount = 0;
		// releaseResources sets pageLoader to null, so it is created again on demand; loadPage
		// leads to onPageReady.
		if (pageLoader == null)
			pageLoader = new PageDownloadListener(getApplicationContext(), this);
		pageLoader.loadPage(pageNumber);
	}

	public void toggleBookmarkLayout()
	{
		// isShown is false when any ancestor is hidden, so in that case this sets VISIBLE even if
		// the layout's own visibility is already VISIBLE.
		if (!bookmarkLayout.isShown())
			bookmarkLayout.setVisibility(View.VISIBLE);
		else
			bookmarkLayout.setVisibility(View.GONE);
	}

	public void setBookmarkVisible(boolean shown)
	{
		if (shown)
			bookmarkLayout.setVisibility(View.VISIBLE);
		else
			bookmarkLayout.setVisibility(View.GONE);
	}

	public boolean isPlayerShown()
	{
		return playerLayout.isShown();
	}

	public void setPlayerVisible(boolean shown)
	{
		if (shown)
			playerLayout.setVisibility(View.VISIBLE);
		else
			playerLayout.setVisibility(View.GONE);
	}

	@Override
	public void onItemProgress(DownloadItem item)
	{
	    // Surah and ayah are parsed from the file name the same way as in onItemStateChanged.
	    String localPath = item.getLocalPath().substring(0, item.getLocalPath().length() - 4);
        String surhValueStr = localPath.substring(localPath.length() - 10, localPath.length() - 7);
        int startedSurah = Integer.parseInt(surhValueStr);
        Log.w("Surah Number>>>>", "" + startedSurah);
        String ayahValueStr = localPath.substring(localPath.length() - 7, localPath.length() - 4);
        int progress = Integer.parseInt(ayahValueStr);
        String startedSurahName = quranData.getSuraNameById(startedSurah);

        float totalBytes = item.getContentLength();
        float downloadedBytes = item.getDownloadedBytes();
        final int percentage = (this.downloadedCount * 100) / pageList.size();
        // Blends finished items with the current item's bytes. For example, with 10 ayahs, 3 done
        // (30) and the current file half loaded (50 / 10 = 5), the bar shows 35.
        final int byteLevel = (int)((downloadedBytes/totalBytes)*100);
        final int updatedLevel = byteLevel / pageList.size()+percentage;
        runOnUiThread(new AyahProgressUpdate(this, progress, startedSurah, startedSurahName, updatedLevel));
	}

	@Override
	public void onError(String error)
	{
		// Posts through a main-looper Handler, which always queues the runnable, unlike
		// runOnUiThread, which runs it at once when already on the UI thread.
		new Handler(Looper.getMainLooper()).post(new NetworkErrorRunnable(this));
	}

	@Override
	public void onReset()
	{
	    runOnUiThread(new NetworkErrorRunnable2(this));
	}

	@Override
	public void onPageUpdated(int page)
	{

	}

	public PageList getPageData()
	{
		// Lazy load: the repository is asked only when no page data is held yet.
		if (pageData == null)
		{
			pageData = quranData.getPageInfo(pageNumber);
		}

		return pageData;
	}

	@Override
	public void onPageReady(int pageNumber)
	{
		try
		{
			// Reads the field this.pageNumber, set in onCreate or onPageNumberChanged, not the
			// argument; on an exception the old pageData and surahName stay.
			pageData = quranData.getPageInfo(this.pageNumber);
			surahName = quranData.getSuraNameOfPage(this.pageNumber);
		}
		catch (Exception e)
		{
		    Log.e(TAG, e.getMessage());
		}
		// The array copy of pageList is rebuilt on every page load, before the refresh is posted.
		pageArray = new PageItem[pageList.size()];
		pageArray = pageList.toArray(pageArray);
		runOnUiThread(new PageRefreshRunnable(this));
	}

	public void onPaused()
	{

	}

	@Override
	public void onPlaybackCompleted()
	{

	}

	@Override
	public void onWarning(String warningMessage)
	{
	    runOnUiThread(new ShowContentRunnable(this));
	}

	public PageList getCurrentPage()
	{
		return pageData;
	}

	public ArrayList getPageList()
	{
		return pageList;
	}

	@Override
	public void startPlaying()
	{
	    // A dialog still on screen is closed before playback begins.
	    if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
		Log.i("donnnnnn", "donnnne");
		runOnUiThread(new PauseRunnable(this));
		// Only one play task runs: any earlier one is cancelled before the new AudioPlayTask2
		// starts.
		if (playTask != null)
		{
			playTask.cancel(true);
			playTask = null;
		}

		playTask = new AudioPlayTask2(this);
		playTask.execute("play");
	}

	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image within both limits keeps a sample size of 1. When only one side is too large,
		// the other ratio can round down to 1; for example width 400 of 500 and height 1600 of 800
		// give ratios 0.8 and 2, so the result is 1.
		if (height > reqHeight || width > reqWidth)
		{

			final float halfHeight = (float) height / reqHeight;
			final float halfWidth = (float) width / reqWidth;

			// use the smaller of the two rounded ratios
			inSampleSize = Math.round(halfHeight);
			final float notRequiredInSampleSize = Math.round(halfWidth);
			if (inSampleSize < notRequiredInSampleSize)
			{
				inSampleSize = (int) inSampleSize;
			}
			else
			{
				inSampleSize = (int) notRequiredInSampleSize;
			}
			Log.d("ImageLoader", "In Sample Size decode Image id : " + inSampleSize);
		}

		return inSampleSize;
	}

	final void updateFrameBackground()
	{
		// Pages 1 and 2 have their own frames; every other page, including 0 when no page was
		// passed, uses the common frame.
		if (pageNumber == 1)
			quranFrameLayout.setBackgroundResource(R.drawable.al_fatiha_frame);
		else if (pageNumber == 2)
			quranFrameLayout.setBackgroundResource(R.drawable.al_bakara_frame);
		else
			quranFrameLayout.setBackgroundResource(R.drawable.blueframe);
	}

	final void updateBookmarkIcon()
	{
		if (quranData == null)
			return;
		// The selected icon shows whether the repository already holds the current bookmarkItem.
		if (quranData.hasBookmark(bookmarkItem))
		{

			bookmarkButton.setImageResource(R.drawable.bookmarkselectedicon);
		}
		else
		{

			bookmarkButton.setImageResource(R.drawable.bookmarksicon);
		}
	}

	final void updateHeaderVisibility()
	{
		// Headers are hidden for any page number below 3, which covers the first two framed pages.
		if (pageNumber < 3)
		{
			surahHeaderText.setVisibility(View.GONE);
			juzHeaderText.setVisibility(View.GONE);
			pageNumberText.setVisibility(View.GONE);
			return;
		}
		else
		{
			surahHeaderText.setVisibility(View.VISIBLE);
			juzHeaderText.setVisibility(View.VISIBLE);
			pageNumberText.setVisibility(View.VISIBLE);
		}
	}

	private void initViews()
	{
		quranFrameLayout = (RelativeLayout) findViewById(R.id.quranFramelayout);
		percentageText = (TextView) findViewById(R.id.percentagetxt);
		surahText = (TextView) findViewById(R.id.suaratxt);
		ayahNumberText = (TextView) findViewById(R.id.ayanotxt);
		reciterNameText = (TextView) findViewById(R.id.reciterNameTextView);
		progressAudioLayout = (RelativeLayout) findViewById(R.id.progress_audio);
		playerLayout = (RelativeLayout) findViewById(R.id.player);
		audioProgress = (ProgressBar) findViewById(R.id.audio_progress);
		downloadProgress = (ProgressBar) findViewById(R.id.downloadProgressBar);
		deleteButton = (ImageButton) findViewById(R.id.deleteicon);
		pageNumberText = (TextView) findViewById(R.id.pageNumberTextView);
		quranImageView = (QuranImageView) findViewById(R.id.quranImageView);
		connectionErrorText = (TextView) findViewById(R.id.connectionErrorTextView);
		// Start state: the media button offers DOWNLOAD and stays disabled until other code
		// enables it.
		audioProgress.setPadding(10, 0, 10, 0);
		mediaButton = (MultimediaButton) findViewById(R.id.mediaButton);
		mediaButton.setState(ButtonState.DOWNLOAD);
		mediaButton.setEnabled(false);
		replayButton = (ImageButton) findViewById(R.id.btnreplay);
		bookmarkLayout = (RelativeLayout) findViewById(R.id.bookmarkLayout);
		bookmarkButton = (ImageButton) findViewById(R.id.bookmarkImageButton);
		settingsButton = (ImageButton) findViewById(R.id.settingImageButton);
		surahHeaderText = (TextView) findViewById(R.id.surahHeaderNameTextView);
		juzHeaderText = (TextView) findViewById(R.id.juzHeaderNameTextView);
		if (quranTypeface != null)
		{
			surahHeaderText.setTypeface(quranTypeface);
			juzHeaderText.setTypeface(quranTypeface);
		}
		// The normal path takes settings from PlayerSettings and the ayahs on this page; the
		// settings path takes the range and reciter from the passed bookmark.
		if (!fromSettings)
		{
			playerSettings = PlayerSettings.getInstance(getApplicationContext());
			pageList = AyahUtils.findAyahsOnPage(this.getApplicationContext(), pageNumber);
			reciterNameText.setText(reciterNames[playerSettings.getReciterName()]);
			settingsButton.setVisibility(View.VISIBLE);
			// Must run before createBookmark, which copies surahName into the bookmark title;
			// quranData must already be set by onCreate.
			surahName = quranData.getSuraNameById(playerSettings.getStartSura() + 1);
			bookmarkItem = createBookmark();
		}
		else
		{
			pageList = AyahUtils.findAyahsInRange(getApplicationContext(), pageNumber, bookmarkItem);
			reciterNameText.setText(reciterNames[bookmarkItem.getReciterId()]);
			settingsButton.setVisibility(View.GONE);
		}
		// The partial wake lock is acquired here with no timeout and is released in onDestroy.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
		wakeLock.acquire();
		setSettingsClickListener();
		setBookmarkClickListener();
	}

	private void setBookmarkClickListener()
	{
		bookmarkButton.setOnClickListener(new MemorizeBookmarkClickListener(this));
	}

	private void setDeleteClickListener()
	{
		deleteButton.setOnClickListener(new DownloadCancelClickListener(this));
	}

	private void setSettingsClickListener()
	{
		settingsButton.setOnClickListener(new MemorizeSettingsClickListener(this));
	}

	final Bookmark createBookmark()
	{
		// playerSettings is read before the null check below, so this needs the PlayerSettings
		// instance set by initViews.
		Bookmark bookmarkItem = new Bookmark();
		bookmarkItem.setStartSura(playerSettings.getStartSura());
		bookmarkItem.setTitle(surahName);
		// Title and page come from the fields at call time, so the bookmark reflects the current
		// page.
		bookmarkItem.setPage(pageNumber);
		if(playerSettings != null)
		{
		  bookmarkItem.setAyahRepeatCount(playerSettings.getAyahRepeatNum());
		  bookmarkItem.setAyahStack(playerSettings.getAyahStack());
		  bookmarkItem.setEndAyah(playerSettings.getEndAyah());
		  bookmarkItem.setEndSura(playerSettings.getEndSura());
		  bookmarkItem.setLastAyahRepeatCount(playerSettings.getLastAyahRepeat());
		  bookmarkItem.setPauseTime(playerSettings.getPauseTime());
		  bookmarkItem.setReciterId(playerSettings.getReciterName());
		  bookmarkItem.setStartAyah(playerSettings.getStartAyah());
		  bookmarkItem.setMode(BookmarkMode.MEMORIZE);
		}

		return bookmarkItem;
	}

	private void setTouchListeners()
	{
		// Touches on the page image go to the touch listener, which is given the gesture detector;
		// long presses have their own listener.
		final GestureDetector gestureDetector = new GestureDetector(new MemorizeGestureListener(this));

		MemorizeTouchListener gestureListener = new MemorizeTouchListener(this, gestureDetector);
		quranImageView.setOnTouchListener(gestureListener);
		quranImageView.setOnLongClickListener(new MemorizeLongClickListener(this));
	}

	private void setMediaButtonClickListener()
	{
		mediaButton.setOnClickListener(new MemorizeNavClickListener(this));

	}

	private void setReplayClickListener()
	{
		replayButton.setOnClickListener(new MemorizeDownloadClickListener(this));
	}

	private void requestPhonePermission()
	{
		// Asks only when READ_PHONE_STATE is not yet granted; 4 is the request code matched in
		// onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
		{

			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE }, 4);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		// An empty result array, as when the request is interrupted, does nothing; a denial opens
		// the permission dialog under the same code.
		if (requestCode == 4 && grantResults.length > 0)
			if (grantResults[0] == PackageManager.PERMISSION_DENIED)
			{
				new PermissionDialogBuilder(MemorizeActivity.this, 4).showDialog();
				return;
			}
	}

	private void releaseResources()
	{
		// The controller's listeners are cleared before stop and destroy, so it holds no reference
		// back to this activity as it is torn down.
		if(audioManager != null)
		{
		  audioManager.setListener(null);
		  audioManager.setPlayerListener(null);
		  audioManager.stop();
		  audioManager.destroy();
		  audioManager = null;
		}
		// Each member is nulled after release, so a second call, as from onBackPressed and then
		// onDestroy, skips those members.
		if (downloadTask != null)
		{
			downloadTask.cancel(true);
			downloadTask = null;
		}
		if (playTask != null)
		{
			playTask.cancel(true);
			playTask = null;
		}
		if (pageLoader != null)
		{
			pageLoader.cancel();
			pageLoader = null;
		}
		if (audioPlayer != null)
		{
			audioPlayer.stop();
			audioPlayer = null;
		}
      TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null)
      {
          telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
      }
	}

	final void onMediaButtonClicked()
	{
		// A tapped-ayah player is stopped before any button action, but the field keeps its
		// reference.
		if (audioPlayer != null)
			audioPlayer.stop();
		ButtonState buttonState = mediaButton.getState();
		// PAUSE is shown while reciting: a press pauses and offers PLAY. PLAY resumes and hides
		// the player and bookmark panels.
		if (buttonState == ButtonState.PAUSE)
		{
			audioManager.togglePause();
			mediaButton.setState(ButtonState.PLAY);
		}
		else if (buttonState == ButtonState.PLAY)
		{
			audioManager.resume();
			mediaButton.setState(ButtonState.PAUSE);
			setPlayerVisible(false);
			setBookmarkVisible(false);
		}
		else if (buttonState == ButtonState.DOWNLOAD)
		{
			// The state moves to DOWNLOAD_PROGRESS first, which makes playPageAudio and findAyahAt
			// refuse input until the download ends.
			mediaButton.setState(ButtonState.DOWNLOAD_PROGRESS);
			if (downloadTask != null)
			{
				downloadTask.cancel(true);
				downloadTask = null;
			}
			setPlayerVisible(false);
			setBookmarkVisible(false);
			downloadTask = new AudioDownloadTask2(this);
			downloadTask.execute();
		}
		else if (buttonState == ButtonState.DOWNLOAD_PROGRESS)
		{

		}
		else if (buttonState == ButtonState.NEW)
		{
			playRequested = false;
			// NEW starts a fresh session: the button shows PAUSE, and the start ayah's page is
			// looked up from bookmarkItem.
			mediaButton.setState(ButtonState.PAUSE);
			int page = AyahUtils.getAyahPageForPosition(getApplicationContext(), bookmarkItem);
			// Passes the start ayah's page, which reloads the list and counters for it.
			onPageNumberChanged(page);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		// Request code 1 is the settings screen. OK with data restarts this activity on the
		// returned page (the current page when the extra is absent) without the start alert.
		if (requestCode == 1)
		{
			if (resultCode == RESULT_OK)
			{
				Intent i;
				if (intent != null)
				{
					// Resources are released before the new instance starts, and finish runs
					// before startActivity so only one instance remains.
					releaseResources();
					int pageNumber = intent.getIntExtra("PageNumber", this.pageNumber);
					this.pageNumber = pageNumber;
					i = new Intent(getApplicationContext(), MemorizeActivity.class);
					i.putExtra("PageNumber", pageNumber);
					i.putExtra("showAlert", false);
					finish();
					startActivity(i);
				}
			}
			else if (resultCode == RESULT_CANCELED)
			{
				// A cancelled return resumes only when resumeOnReturn was set before leaving.
				if (resumeOnReturn)
				{
					audioManager.resume();
					mediaButton.setState(ButtonState.PAUSE);
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		Log.d("CDA", "onBackPressed Called");
		try
		{
			// Released before the default back handling finishes the activity; any exception is
			// logged and swallowed.
			releaseResources();
			super.onBackPressed();
		}
		catch (Exception e)
		{
			Log.d("exception back pressed", "" + e);
		}
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before the content view is set, so these lines come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memorize_activity);
		Intent intent = getIntent();

		Bundle bundle = intent.getExtras();
		quranTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Quraan_Othmani.ttf");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		prefs = QuranPreferences.getInstance();
		surahNames = getResources().getStringArray(R.array.pages_surah_name);
		juzNames = getResources().getStringArray(R.array.juz_header_names);
		reciterNames = getResources().getStringArray(R.array.reciter_names);
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
		// Without extras, pageNumber stays 0 and fromSettings stays false.
		if (bundle != null)
		{
			pageNumber = bundle.getInt("PageNumber");
			// The shared cache config is set to this page, and caching is switched off for this
			// screen.
			CacheConfig.pageIndex = CacheConfig.pageSize = pageNumber;
			CacheConfig.cacheEnabled = false;
			fromSettings = bundle.getBoolean("removeSettings", false);
			if (fromSettings)
			{
				bookmarkItem = (Bookmark) bundle.getSerializable("bookmarkItem");
			}
			boolean showAlert = bundle.getBoolean("showAlert", false);
			// The start dialog appears only when the caller asks for it and the
			// "StartMemorizeDialog" preference is not set.
			if (showAlert && !prefs.getBoolean("StartMemorizeDialog", false))
			{
				showStartDialog();
			}
		}
		Log.d(TAG, "Current page Number is : "+pageNumber);
		// The repository must exist before initViews, which reads surah names from it.
		quranData = QuranRepository.getInstance(getApplicationContext());
		initViews();
		updateFrameBackground();
		// Starts loading the page; its result arrives later in onPageReady.
		pageLoader = new PageDownloadListener(this.getApplicationContext(), this);
		pageLoader.loadPage(pageNumber);
		// The controller is built from the pageList and bookmarkItem that initViews has just
		// prepared, so this must come after it.
		audioManager = new RecitationController(this, getApplicationContext(), repeatMode, pageList, bookmarkItem);
		audioManager.setListener(this);
		audioManager.setStartPage(AyahUtils.getAyahPageForPosition(this.getApplicationContext(), bookmarkItem));
		audioManager.setLastPage(AyahUtils.getLastAyahPageForPosition(this.getApplicationContext(), bookmarkItem));
		audioManager.setPlayerListener(this);
		setMediaButtonClickListener();
		setReplayClickListener();
		setDeleteClickListener();
		setTouchListeners();
		// The range's first and last ayahs are computed from the same bookmark as the controller's
		// start and last pages.
		endAyah = AyahUtils.getLastAyahForPosition(getApplicationContext(), bookmarkItem);
		startAyah = AyahUtils.getAyahForPosition(getApplicationContext(), bookmarkItem);
		requestPhonePermission();
	}

	private void showStartDialog()
	{
		// Ok only dismisses; "Don't show again" goes to StartMemorizeDialogListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(MemorizeActivity.this).setTitle("Memorize Holy Quran")
				.setMessage("Please select Surah / Ayah(s) to be memorized from Settings Menu").setPositiveButton("Ok", new DialogDismissListener(this))
				.setNegativeButton("Don't show again", new StartMemorizeDialogListener(this));
		builder.show();
	}

	@Override
	protected void onDestroy()
	{
		// Releases the wake lock taken in initViews before the other resources are freed.
		if (wakeLock != null)
		{
			wakeLock.release();
		}
		releaseResources();
		super.onDestroy();
	}

}
