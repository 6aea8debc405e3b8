/*
 * Home screen that sends the menu icons to their activities and manages per-reciter audio
 * downloads. Choosing a reciter in ReciterDialog runs either LoadBookTask, which fetches that
 * reciter's ayah files, or DeleteFilesTask, which removes them. DownloadListener callbacks update
 * downloadedCount, convert it to a sura and ayah with toSurahAyahPair, and post progress runnables
 * to the UI thread. resetDownload stops the AyahSequencer and cancels the task; it runs on
 * destroy, on reset and on item errors. onCreate also handles first-run setup and the
 * offline-files prompt.
 */
package com.evtavia.memorization.presentation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.player.AudioStorage;
import app.audio.player.AyahSequencer;
import app.audio.player.PlayerSettings;
import app.database.QuranRepository;
import app.download.manager.DownloadItem;
import app.download.manager.DownloadListener;
import app.preferences.QuranPreferences;

import com.evtavia.memorization.presentation.dialog.ReciterDialog;
import com.evtavia.memorization.presentation.dialog.ReciterSelectionListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.pfl.memorizeQuran.R;

public class MainActivity extends Activity implements View.OnClickListener, DownloadListener, ReciterSelectionListener
{

	private ImageView suraIcon, juzIcon, bookmarksIcon, memorizeIcon, aboutIcon;
	private String[] reciterNames;
	TextView percentageText, suraText, ayaNoText;
	private QuranRepository quranInfo;
	/**
	 * downloadedCount is the number of ayah files fetched so far in the current download;
	 * onProgress adds to it and resetDownload zeroes it.
	 */
	int downloadedCount = 0, currentPosition = 0;
	ProgressBar audioProgress;
	RelativeLayout progressLayout;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	AyahSequencer downloader;
	private LoadBookTask audioTask;
	private TextView reciterNameText;
	private static final String TAG = "MainActivity";
	private ImageButton deleteButton;
	/**
	 * Per-sura ayah counts from resources, read by toSurahAyahPair.
	 */
	int[] surahAyatCount;
	QuranPreferences flagStore;

	/**
	 * Maps a 1-based ayah number across the whole Quran to {sura, ayah}. Numbers above 6230 fall
	 * in sura 114 and numbers up to 7 fall in sura 1. Otherwise the loop subtracts sura lengths
	 * until the remainder fits the next sura. With an array starting 7, 286, num 10 gives 10 - 7 =
	 * 3 ≤ 286, so the result is {2, 3}.
	 */
	private int[] toSurahAyahPair(int num)
	{
		int[] result = new int[2];
		if (num > 6230)
		{
			result[0] = 114;
			result[1] = num - 6230;
		}
		else if (num <= 7)
		{
			result[0] = 1;
			result[1] = num;
		}
		else
		{
			for (int i = 0; i < surahAyatCount.length; i++)
			{
				if (num - surahAyatCount[i] <= surahAyatCount[i + 1])
				{
					result[0] = i + 2;
					result[1] = num - surahAyatCount[i];
					break;
				}
				num -= surahAyatCount[i];
			}
		}

		return result;
	}

	/**
	 * Zeroes both counters, then stops and drops the sequencer and cancels the task. A later
	 * selectReciter therefore starts from a clean state.
	 */
	final void resetDownload()
	{
		downloadedCount = 0;
		currentPosition = 0;
		if (downloader != null)
		{
			downloader.stop();
			downloader = null;
		}
		if (audioTask != null)
		{
			audioTask.cancel(true);
			audioTask = null;
		}

	}

	/**
	 * Shows the offline prompt if the stored page images, or the sound files of any of the three
	 * reciters, fall short of the full counts.
	 */
	private void checkOfflineFiles()
	{

		if (AudioStorage.countPages() < QuranApplication.pageCount

				|| AudioStorage.countSoundFiles("hosary") < QuranApplication.ayahCount
				|| AudioStorage.countSoundFiles("menshawy") < QuranApplication.ayahCount
				|| AudioStorage.countSoundFiles("afasy") < QuranApplication.ayahCount)
		{
			showOfflineDialog();
		}
	}

	/**
	 * Returns the stored FT flag from before this call sets it, so the result is false on the very
	 * first launch and true afterwards.
	 */
	private boolean isFirstRun()
	{
		boolean isFirstTime;
		isFirstTime = preferences.getBoolean("FT", false);
		if (!isFirstTime)
		{
			preferencesEditor.putBoolean("FT", true);
			preferencesEditor.commit();
		}

		return isFirstTime;
	}

	private void setClickListeners()
	{
		aboutIcon.setOnClickListener(this);
		suraIcon.setOnClickListener(this);
		juzIcon.setOnClickListener(this);
		bookmarksIcon.setOnClickListener(this);
		memorizeIcon.setOnClickListener(this);
	}

	private void setDeleteListener()
	{
		deleteButton.setOnClickListener(new CancelDownloadClickListener(this));
	}

	/**
	 * Returns null when the file cannot be opened, so callers must handle a null stream.
	 */
	@Override
	public FileOutputStream openOutputStream(String filename)
	{
		File fingerPrintFile = new File(filename);

		try
		{
			return new FileOutputStream(fingerPrintFile);
		}
		catch (FileNotFoundException e)
		{
			return null;
		}
	}

	@Override
	public void onDownloadStarting()
	{

	}

	@Override
	public void onPageStored(int page)
	{
	}

	@Override
	public void onProgress(int downloaded, int sura, int ayah)
	{
		downloadedCount += downloaded;
		// downloadedCount + 1 is the next ayah to fetch, and it is shown as the current sura and
		// ayah.
		int[] val = toSurahAyahPair(downloadedCount + 1);
		int count = val[1];
		String suraName = quranInfo.getSuraNameById(val[0]);
		// Integer percent of 6236 ayahs; 3118 downloaded gives 311800 / 6236 = 50.
		int progress = ((downloadedCount * 100) / 6236);
		runOnUiThread(new MainDownloadProgressTask(this, progress, count, val, suraName));

	}

	@Override
	public void selectReciter(int dialog, String reciterName, int reciterId)
	{
		// 0 starts downloading the reciter's sounds, 1 deletes them
		if (dialog == 0)
		{
			// Only a reciter with fewer than 6236 stored files starts a download.
			if (AudioStorage.countSoundFiles(reciterName) < 6236)
			{
				if (audioTask != null)
				{
					// The existing task is cancelled and dropped, so the check below builds a
					// fresh LoadBookTask, because an AsyncTask can be executed only once.
					resetDownload();
				}
				if (flagStore.getBoolean("leave_dialog", false) == false)
				{
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					alertDialog.setMessage(R.string.leave_message).setPositiveButton("OK", new MainDismissListener(this))
							.setNegativeButton("Don't show Again", new LeaveDialogClickListener(this)).show();
				}
				if (audioTask == null)
				{
					audioTask = new LoadBookTask(this);
				}
				// Prevents a second execute on a task that is already running.
				if (!audioTask.getStatus().equals(AsyncTask.Status.RUNNING))
				{
					audioTask.execute(new String[] { reciterName });
					reciterNameText.setText(reciterNames[reciterId]);
					progressLayout.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(), "All Quran Sounds have been downloaded for this reciter",
						Toast.LENGTH_LONG);
				toast.show();

			}

		}
		else if (dialog == 1)
		{
			new DeleteFilesTask(this).execute(new String[] { reciterName });
		}
	}

	@Override
	public void onItemStateChanged(DownloadItem item)
	{
		// state ordinal 14 completes a file; 3 and 15 to 19 abort the download
		switch (item.getState().ordinal())
		{
		case 14:
			// Drops the last four characters of the local path and renames the finished file to
			// that shorter name.
			String fName = item.getLocalPath().substring(0, item.getLocalPath().length() - 4);
			File oldFile = new File(item.getLocalPath()), newFile = new File(fName);
			// The position comes from downloadedCount without adding to it; only onProgress
			// advances the count.
			int[] val = toSurahAyahPair(downloadedCount + 1);
			int count = val[1];
			String suraName = quranInfo.getSuraNameById(val[0]);
			oldFile.renameTo(newFile);
			int progress = ((downloadedCount * 100) / 6236);
			runOnUiThread(new DownloadProgressRunnable(this, progress, count, val, suraName));
			break;
		case 3:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			resetDownload();
			runOnUiThread(new ShowDownloadErrorRunnable(this));
			break;
		default:
		}

	}

	@Override
	public void onQueueEmpty()
	{

	}

	@Override
	public void onItemProgress(DownloadItem item)
	{
		// Refreshes only the sura and ayah labels for the ayah being fetched; the count is left
		// unchanged.
		int[] val = toSurahAyahPair(downloadedCount + 1);
		int count = val[1];
		String suraName = quranInfo.getSuraNameById(val[0]);
		runOnUiThread(new MainAyahUpdateRunnable(this, count, val, suraName));
	}

	@Override
	public void onReset()
	{
		resetDownload();
		runOnUiThread(new NetworkErrorRunnable3(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Storage permission is requested first, and its result is handled by
		// StoragePermissionListener.
		com.nabinbhandari.android.permissions.Permissions.check(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, new StoragePermissionListener(this));
		suraIcon = (ImageView) findViewById(R.id.suraicon);
		juzIcon = (ImageView) findViewById(R.id.juzicon);
		bookmarksIcon = (ImageView) findViewById(R.id.bookmarksicon);
		memorizeIcon = (ImageView) findViewById(R.id.memorizeicon);
		aboutIcon = (ImageView) findViewById(R.id.abouticon);
		reciterNames = getResources().getStringArray(R.array.reciter_names);
		percentageText = (TextView) findViewById(R.id.percentagetxt);
		suraText = (TextView) findViewById(R.id.suaratxt);
		reciterNameText = (TextView) findViewById(R.id.reciterNameTextView);
		ayaNoText = (TextView) findViewById(R.id.ayanotxt);
		progressLayout = (RelativeLayout) findViewById(R.id.progress_audio);
		audioProgress = (ProgressBar) findViewById(R.id.audio_progress);
		deleteButton = (ImageButton) findViewById(R.id.deleteicon);
		flagStore = QuranPreferences.getInstance();
		audioProgress.setPadding(10, 0, 10, 0);
		surahAyatCount = getResources().getIntArray(R.array.surah_ayat_count);
		audioProgress.setProgress(0);
		setDeleteListener();
		quranInfo = QuranRepository.getInstance(getApplicationContext());
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		preferencesEditor = preferences.edit();
		// isFirstRun returns false only on the first launch, so the directories are created and
		// the tutorial is opened with fromMainView true just once.
		if (isFirstRun() == false)
		{
			AudioStorage.createDirectories();
			Intent helpIntent = new Intent(getApplicationContext(), HelpActivity.class);
			helpIntent.putExtra("fromMainView", true);
			startActivity(helpIntent);
		}
		// Runs on every launch, so missing directories are recreated, and createNoMedia runs
		// whenever checkNoMedia reports false.
		if (!AudioStorage.baseDirExists())
			AudioStorage.createDirectories();
		if (!AudioStorage.checkNoMedia())
			AudioStorage.createNoMedia();
		// The offline check runs on each launch until the MainViewDialog flag is true.
		if (flagStore.getBoolean("MainViewDialog", false) == false)
			checkOfflineFiles();
		setClickListeners();
	}

	@Override
	protected void onDestroy()
	{
		// Stops any running download so that it does not outlive the activity.
		resetDownload();
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		Intent i;
		switch (v.getId())
		{
		case R.id.suraicon:
			i = new Intent(this, SurahActivity.class);
			i.putExtra("mode", 1);
			break;
		case R.id.memorizeicon:
			i = new Intent(getApplicationContext(), MemorizeActivity.class);
			PlayerSettings settings = PlayerSettings.getInstance(getApplicationContext());
			// The stored start indices are shifted by one before the page lookup, so stored 0, 0
			// asks for sura 1, ayah 1.
			int suraIndex = settings.getStartSura() + 1;
			int startAyah = settings.getStartAyah() + 1;
			i.putExtra("PageNumber", QuranRepository.getInstance(getApplicationContext()).getPageOfAyah(suraIndex, startAyah));
			i.putExtra("showAlert", true);
			break;
		case R.id.juzicon:
			if (progressLayout.isShown())
				// displaying the progress dialog so the files dont get deleted
				return;
			// The reciter dialog reports back through selectReciter, and this branch returns
			// without starting an activity.
			ReciterDialog reciterDialog = new ReciterDialog(this, this);
			reciterDialog.show();
			return;
		case R.id.bookmarksicon:
			i = new Intent(this, BookmarkActivity.class);

			break;
		case R.id.abouticon:
			i = new Intent(getApplicationContext(), AboutActivity.class);
			break;
		default:
			return;
		}
		// Reached only by the branches that built an Intent.
		this.startActivity(i);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private void showOfflineDialog()
	{
		new AlertDialog.Builder(this).setMessage(this.getString(R.string.use_app_offline_message))
				.setPositiveButton("Ok", new DismissMainDialogListener(this))
				.setNegativeButton("Don't show again", new MainViewDialogListener(this)).show();

	}
}
