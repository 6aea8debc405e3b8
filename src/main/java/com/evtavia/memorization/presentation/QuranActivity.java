/*
 * Shows one mushaf page inside a pager whose items run in reverse order, and drives the download
 * and playback of that page's ayah audio. onCreate reads the page number, surah index and mode
 * from the launching intent, loads the page's ayahs from QuranRepository, builds the views and
 * hands the page data to a ReciterPlaybackController. Downloader and player callbacks reach this
 * activity and are moved onto the UI thread as Runnable tasks; NetworkErrorTask shows how such a
 * task reads and writes the package-visible fields directly. The MultimediaButton state works as
 * the shared switch: button clicks, showPage and touch lookup all check it. releaseResources shuts
 * everything down when the user goes back or the activity is destroyed.
 */
package com.evtavia.memorization.presentation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.cache.CacheConfig;
import app.audio.player.AyahPlayer;
import app.audio.player.AyahUtils;
import app.audio.player.NetworkChecker;
import app.audio.player.PlayerCallback;
import app.audio.player.PlayerSettings;
import app.audio.player.RangeListener;
import app.audio.player.ReciterPlaybackController;
import app.audio.player.ViewCallback;
import app.database.QuranRepository;
import app.download.manager.DownloadItem;
import app.download.manager.DownloadListener;
import app.memorize.model.PageItem;
import app.memorize.model.PageList;
import app.memorize.model.Stats;
import com.evtavia.memorization.presentation.component.ButtonState;
import com.evtavia.memorization.presentation.component.CustomViewPager;
import com.evtavia.memorization.presentation.component.MultimediaButton;
import com.evtavia.memorization.presentation.dialog.PermissionDialogBuilder;

import org.pfl.memorizeQuran.R;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class QuranActivity extends FragmentActivity
        implements ViewCallback, RangeListener, DownloadListener, PlayerCallback {

    private static final String TAG = "QuranActivity";

    /**
     * A 1-based page number taken from the "PageNumber" extra. It picks the frame, the header
     * visibility, the surahNames entry and the pager item.
     */
    int pageNumber;
    QuranRepository pageRepository;
    /**
     * Holds the current page's ayahs with their line boxes. Every lookup null-checks it, because
     * releaseResources clears it.
     */
    PageList pageData;
    int ayahIndex;
    String pageSuraName;
    int pageSuraId;

    private PlayerSettings playerSettings;
    /**
     * A single toast created in onCreate. Messages are shown by calling setText and then show on
     * this same object.
     */
    Toast toast;
    RelativeLayout playerLayout;

    // Views
    private RelativeLayout frameLayout;
    RelativeLayout audioProgressLayout;
    ProgressBar audioProgress;
    MultimediaButton multimediaButton;
    private ImageButton deleteButton;
    private ImageButton replayButton;
    RelativeLayout bookmarkLayout;
    ImageButton bookmarkButton;
    private ImageButton settingButton;

    TextView suraText;
    TextView ayaText;
    TextView percentageText;
    TextView pageNumberText;
    TextView surahHeaderNameText;
    TextView juzHeaderNameText;
    private TextView reciterNameText;

    // Strings
    String[] juzNames;
    String[] surahNames;
    private String[] reciterNames;

    /**
     * audioPlayer controls audio for the whole page. pageAudio is a per-ayah player that showPage
     * replaces on each call and that releaseResources stops.
     */
    ReciterPlaybackController audioPlayer;
    AyahPlayer pageAudio;
    protected float scaleFactor;
    int progress;

    // Tasks
    protected AudioDownloadTask downloadTask;
    AudioPlayTask playTask;

    // Fonts
    private Typeface quranTypeface;
    private QuranPagerAdapter pagerAdapter;
    CustomViewPager quranPager;

    NetworkChecker networkChecker;
    AlertDialog alertDialog;
    int currentIndex = 0;

    /**
     * Read from the "surahIndex" extra and passed unchanged to the ReciterPlaybackController.
     */
    int surahIndex = 0;
    /**
     * A mode of 0 turns CacheConfig.cacheEnabled off, and any other value turns it on.
     */
    private int mode = 0;

    /**
     * totalAyas is the denominator of every download percentage. downloadedAyas is the numerator,
     * raised by onProgress and by completed items. errorCount only feeds log lines.
     */
    int totalAyas;
    int downloadedAyas = 0;
    int errorCount = 0;

    boolean isPaused = false;
    boolean isLoading = false;

    /**
     * Built eagerly with a reference to this activity. releaseResources unregisters it with
     * LISTEN_NONE.
     */
    PhoneStateListener phoneStateListener = new PhoneCallListener(this);

    private void setupDeleteButton() {
        deleteButton.setOnClickListener(new CancelButtonListener(this));
    }

    private void setupPager() {
        quranPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    private void setupMediaButton() {
        multimediaButton.setOnClickListener(new ControlClickListener(this));
    }

    /**
     * Runs a linear search of the page's ayahs. Download callbacks use it to drop ayahs that are
     * not on this page, so those ayahs never raise downloadedAyas. It returns false when no page
     * data is loaded.
     */
    private boolean hasAyahData(int ayaNumber, int surahNum) {
        if (pageData == null || pageData.getAyahs() == null) return false;
        for (PageItem ayah : pageData.getAyahs()) {
            if (ayah.getAyah() == ayaNumber && ayah.getSura() == surahNum) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same match as hasAyahData but returns the item itself. It returns null when the
     * ayah is not on this page or no data is loaded, and onAyahChanged passes that null straight
     * on to highlightAyah.
     */
    private PageItem findAyah(int surahNum, int ayaNum) {
        if (pageData == null) {
            android.util.Log.d(TAG, "(HHHHHHHHHHH) page data is NULL");
            return null;
        }
        for (int i = 0; i < pageData.getAyahs().size(); i++) {
            PageItem ayah = pageData.getAyahs().get(i);
            if (ayah.getSura() == surahNum
                    && ayah.getAyah() == ayaNum) {
                return ayah;
            }
        }
        return null;
    }

    /**
     * Pages 1 and 2 get their own frame drawables, and every other page shares the blue frame. It
     * needs frameLayout, so it must run after initViews.
     */
    final void updateFrame() {
        if (pageNumber == 1) {
            frameLayout.setBackgroundResource(R.drawable.al_fatiha_frame);
        } else if (pageNumber == 2) {
            frameLayout.setBackgroundResource(R.drawable.al_bakara_frame);
        } else {
            frameLayout.setBackgroundResource(R.drawable.blueframe);
        }
    }

    /**
     * Requests READ_PHONE_STATE only when it has not been granted. Request code 4 must match the
     * check in onRequestPermissionsResult.
     */
    private void requestPhonePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    4
            );
        }
    }

    /**
     * Acts as the click state machine for the media button. Each click first releases the per-ayah
     * downloader of pageAudio, and then acts on the current state: PAUSE pauses, PLAY replays and
     * hides the panels, DOWNLOAD starts a page download, and DOWNLOAD_PROGRESS ignores the click.
     */
    final void onMediaButtonClick() {
        if (pageAudio != null) {
            pageAudio.releaseDownloader();
        }
        ButtonState currentState = multimediaButton.getState();
        if (currentState == ButtonState.PAUSE) {
            audioPlayer.pause();
            multimediaButton.setState(ButtonState.PLAY);
        } else if (currentState == ButtonState.PLAY) {
            audioPlayer.replay();
            multimediaButton.setState(ButtonState.PAUSE);
            setPlayerVisible(false);
            setBookmarkVisible(false);
        } else if (currentState == ButtonState.DOWNLOAD) {
            multimediaButton.setState(ButtonState.DOWNLOAD_PROGRESS);
            // Cancels and drops any earlier download task before creating a new one, so the field
            // holds at most one AudioDownloadTask.
            if (downloadTask != null) {
                downloadTask.cancel(true);
                downloadTask = null;
            }
            setPlayerVisible(false);
            setBookmarkVisible(false);
            downloadTask = new AudioDownloadTask(this);
            downloadTask.execute();
        } else if (currentState == ButtonState.NEW) {
            int page = AyahUtils.getCurrentAyahPage(getApplicationContext());
            onPageNumberChanged(page);
        } else if (currentState == ButtonState.DOWNLOAD_PROGRESS) {
            // Do nothing - downloading in progress
        }

    }

    @Override
    @SuppressLint("ShowToast")
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this comes before
        // both super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        super.onCreate(savedInstanceState);
        setContentView(R.layout.quran_page);
        Bundle extras = getIntent().getExtras();
        quranTypeface = Typeface.createFromAsset(getAssets(), "fonts/Quraan_Othmani.ttf");
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        networkChecker = new NetworkChecker();
        surahNames = getResources().getStringArray(R.array.pages_surah_name);
        juzNames = getResources().getStringArray(R.array.juz_header_names);
        reciterNames = getResources().getStringArray(R.array.reciter_names);
        toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);

        // CacheConfig.pageIndex and CacheConfig.pageSize both receive the page number. Without
        // extras, pageNumber stays 0 and the cache flag is left as it was.
        if (extras != null) {
            pageNumber = extras.getInt("PageNumber");
            CacheConfig.pageIndex = pageNumber;
            CacheConfig.pageSize = pageNumber;
            surahIndex = extras.getInt("surahIndex");
            mode = extras.getInt("mode");
            if (mode == 0) {
                CacheConfig.cacheEnabled = false;
            } else {
                CacheConfig.cacheEnabled = true;
            }
        }
        android.util.Log.d(TAG, "Current page Number is : " + pageNumber);

        // These queries must finish before initViews runs, because initViews reads the juz and the
        // bookmark state through pageRepository.
        pageRepository = QuranRepository.getInstance(getApplicationContext());
        pageData = pageRepository.getPageInfo(pageNumber);
        pageSuraName = pageRepository.getSuraNameOfPage(pageNumber);
        pageSuraId = pageRepository.getSuraIdOfPage(pageNumber);

        // initViews assigns frameLayout and quranPager, so it must come before updateFrame and
        // setupPager.
        initViews();
        updateFrame();
        setupPager();

        // The controller receives the page data loaded above, the surah index from the intent, and
        // this activity as its listener.
        audioPlayer = new ReciterPlaybackController(this, pageData, this, this, surahIndex);
        audioPlayer.setListener(this);

        // When the page has no ayah data, totalAyas stays 0.
        if (pageData != null && pageData.getAyahs() != null) {
            totalAyas = pageData.getAyahs().size();
        }
        setupMediaButton();
        setupDeleteButton();
        requestPhonePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the phone-state request (code 4) is handled here. A denial opens the dialog built
        // by PermissionDialogBuilder.
        if (requestCode != 4) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            new PermissionDialogBuilder(this, 4).showDialog();
        }
    }

    private void initViews() {
        // 1. Initialize all views
        frameLayout = findViewById(R.id.quranFramelayout);
        percentageText = findViewById(R.id.percentagetxt);
        suraText = findViewById(R.id.suaratxt);
        ayaText = findViewById(R.id.ayanotxt);
        reciterNameText = findViewById(R.id.reciterNameTextView);
        audioProgressLayout = findViewById(R.id.progress_audio);
        playerLayout = findViewById(R.id.player);
        audioProgress = findViewById(R.id.audio_progress);
        deleteButton = findViewById(R.id.deleteicon);
        pageNumberText = findViewById(R.id.pageNumberTextView);
        pageNumberText.setText("" + pageNumber);
        audioProgress.setPadding(10, 0, 10, 0);
        multimediaButton = findViewById(R.id.mediaButton);
        // The view starts in DOWNLOAD, and setControlsEnabled(false) disables the media and replay
        // buttons.
        multimediaButton.setState(ButtonState.DOWNLOAD);
        replayButton = findViewById(R.id.btnreplay);
        setControlsEnabled(false);
        bookmarkLayout = findViewById(R.id.bookmarkLayout);
        bookmarkButton = findViewById(R.id.bookmarkImageButton);
        settingButton = findViewById(R.id.settingImageButton);
        surahHeaderNameText = findViewById(R.id.surahHeaderNameTextView);
        juzHeaderNameText = findViewById(R.id.juzHeaderNameTextView);

        // Pages 1 and 2 hide the surah, juz and page-number headers. updateFrame also gives these
        // pages their own frames.
        if (pageNumber < 3) {
            surahHeaderNameText.setVisibility(View.GONE);
            juzHeaderNameText.setVisibility(View.GONE);
            pageNumberText.setVisibility(View.GONE);
        }

        if (quranTypeface != null) {
            surahHeaderNameText.setTypeface(quranTypeface);
            juzHeaderNameText.setTypeface(quranTypeface);
        }

        int juzIndex = pageRepository.getJuzOfPage(pageNumber);
        // Both arrays are read 1-based. For example, page 3 reads surahNames[2], and juz 1 reads
        // juzNames[0].
        surahHeaderNameText.setText(surahNames[pageNumber - 1]);
        juzHeaderNameText.setText(juzNames[juzIndex - 1]);
        playerSettings = PlayerSettings.getInstance(getApplicationContext());

        updateBookmarkIcon();
        setupBookmarkButton();

        // 2. Setup ViewPager
        quranPager = findViewById(R.id.quran_pager);
        quranPager.setOffscreenPageLimit(1);
        pagerAdapter = new QuranPagerAdapter(this, getSupportFragmentManager());
        quranPager.setAdapter(pagerAdapter);
        // The pager runs in reverse. With pageCount 604, page 1 maps to item 603 and page 604 maps
        // to item 0.
        quranPager.setCurrentItem(QuranApplication.pageCount - pageNumber);

        // 3. Set initial text
        ayaText.setText("" + getResources().getString(R.string.aya));
        suraText.setText("");
        percentageText.setText("");
        audioProgress.setProgress(0);
        // The stored reciter id is used directly as an index into reciterNames.
        reciterNameText.setText(reciterNames[playerSettings.getReciterId()]);

        // 4. Hide unused views
        settingButton.setVisibility(View.INVISIBLE);
        quranPager.setOffscreenPageLimit(1);
        quranPager.setSwipeEnabled(true);
        replayButton.setVisibility(View.INVISIBLE);
    }

    final void updateBookmarkIcon() {
        if (pageRepository == null) return;
        // Shows the selected icon when the repository reports a bookmark for this page, and the
        // plain icon otherwise.
        if (pageRepository.hasPageBookmarkCheck(pageNumber)) {
            bookmarkButton.setImageResource(R.drawable.bookmarkselectedicon);
        } else {
            bookmarkButton.setImageResource(R.drawable.bookmarksicon);
        }
    }

    private void setupBookmarkButton() {
        bookmarkButton.setOnClickListener(new BookmarkClickListener(this));
    }

    @Override
    public FileOutputStream openOutputStream(String filePath) {
        File file = new File(filePath);
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onDownloadStarting() {
        runOnUiThread(new ShowQuranDownloadLayoutTask(this));
    }

    @Override
    public void onPageStored(int page) {
    }

    @Override
    public void onAyahChanged(int surahNumber, int ayahNumber) {
        // The pager's current item is the number used in the fragment tag lookup below.
        int currentPageIndex = quranPager.getCurrentItem();
        // The tag has the FragmentPagerAdapter form "android:switcher:<viewId>:<itemId>".
        PageFragment currentFragment = (PageFragment) getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.quran_pager + ":" + currentPageIndex);
        if (currentFragment != null) {
            currentFragment.highlightAyah(findAyah(surahNumber, ayahNumber), false);
        }
    }

    @Override
    public void onProgress(int count, int surahNumber, int ayahNumber) {
        // Callbacks for ayahs outside this page are ignored. Otherwise count is added, and the
        // percentage uses integer division; for example, 7 of 15 ayahs gives 46.
        if (!hasAyahData(ayahNumber, surahNumber)) return;


        downloadedAyas += count;
        String surahName = pageRepository.getSuraNameById(surahNumber);
        int percentage = (downloadedAyas * 100) / totalAyas;
        runOnUiThread(new QuranDownloadProgressTask(this, percentage, ayahNumber, surahNumber, surahName));
    }

    @Override
    public void playPageAudio(PageItem page) {
        if (pageAudio == null) return;
        runOnUiThread(new HideProgressRunnable(this));
        pageAudio.playAyah();
    }

    @Override
    public void onItemStateChanged(DownloadItem item) {
        Runnable runnable;
        int percentage;
        // Branches on the ordinal of the state, so each case depends on the enum's declaration
        // order. Reordering that enum changes which branch runs.
        switch (item.getState().ordinal()) {
            // This ordinal posts the error toast and logs errorCount, but leaves the counter
            // unchanged.
            case 16:
                android.util.Log.e("QuranActivity", "Item Error Count      :::::::: " + errorCount);
                runnable = new DownloadErrorToastRunnable(this);
                runOnUiThread(runnable);
                return;
            case 14:
                // Strips a four-character suffix from the path. The three digits that then sit ten
                // to seven characters from the end give the surah, and the next three give the
                // ayah. For example, a stripped name ending in "002255" plus four more characters
                // yields surah 2 and ayah 255. A name with non-digit characters in those positions
                // makes parseInt throw.
                String fileNameWithoutExtension = item.getLocalPath().substring(0, item.getLocalPath().length() - 4);
                File tempFile = new File(item.getLocalPath());
                File newFile = new File(fileNameWithoutExtension);
                int surahNumber = Integer.parseInt(fileNameWithoutExtension.substring(fileNameWithoutExtension.length() - 10, fileNameWithoutExtension.length() - 7));
                int ayahNumber = Integer.parseInt(fileNameWithoutExtension.substring(fileNameWithoutExtension.length() - 7, fileNameWithoutExtension.length() - 4));
                
                if (!hasAyahData(ayahNumber, surahNumber)) {
                    return;
                }
                // The ayah is counted first, and then the downloaded file is renamed to the path
                // without its four-character suffix.
                downloadedAyas++;
                String surahName = pageRepository.getSuraNameById(surahNumber);

                tempFile.renameTo(newFile);
                percentage = (downloadedAyas * 100) / totalAyas;
                runnable = new QuranDownloadProgressRunnable(this, percentage, ayahNumber, surahNumber, surahName);
                runOnUiThread(runnable);
                return;
            // These ordinals only raise errorCount and log it; nothing is shown to the user.
            case 3:
            case 15:
            case 17:
            case 18:
            case 19:
                errorCount++;
                android.util.Log.e("QuranActivity", "Item Error Count      :::::::: " + errorCount);
                return;
            default:
                return;
        }
    }

    @Override
    public void onQueueEmpty() {
    }

    @Override
    public void onPageNumberChanged(int currentAyahIndex) {
    }

    @Override
    public void onItemProgress(DownloadItem item) {
        // Parses the surah and ayah from the path the same way as the completed-item branch above.
        String fileNameWithoutExtension = item.getLocalPath().substring(0, item.getLocalPath().length() - 4);
        int surahNumber = Integer.parseInt(fileNameWithoutExtension.substring(fileNameWithoutExtension.length() - 10, fileNameWithoutExtension.length() - 7));
        int ayahNumber = Integer.parseInt(fileNameWithoutExtension.substring(fileNameWithoutExtension.length() - 7, fileNameWithoutExtension.length() - 4));
        
        if (!hasAyahData(ayahNumber, surahNumber)) {
            return;
        }
        String surahName = pageRepository.getSuraNameById(surahNumber);
        float contentLength = item.getContentLength();
        float downloadedBytes = item.getDownloadedBytes();
        // Adds the current item's share to the ayahs already finished. For example, with 3 of 10
        // done and 50 of 100 bytes of the fourth, it gives 30 + 50 / 10 = 35.
        int completed = (downloadedAyas * 100) / totalAyas;
        runOnUiThread(new QuranAyahUpdateRunnable(this, ayahNumber, surahNumber, surahName, completed + ((int) ((downloadedBytes / contentLength) * 100.0f)) / totalAyas));
    }

    public void showPage(PageItem page) {
        if (page == null) return;
        // Taps are ignored while a page download runs. Otherwise the previous AyahPlayer is
        // stopped and released, and a new one is bound to the tapped ayah. The UI update is
        // posted, and the download of that single ayah starts.
        if (multimediaButton.getState() == ButtonState.DOWNLOAD_PROGRESS) return;
        if (pageAudio != null) {
            pageAudio.stopPlayback();
            audioProgressLayout.setVisibility(View.GONE);
            pageAudio.releaseDownloader();
            pageAudio = null;
        }
        pageAudio = new AyahPlayer(getApplicationContext(), page, this);
        runOnUiThread(new UpdatePageRunnable(this, page));
        pageAudio.downloadAyah();
    }

    @Override
    public void onWarning(String warningMessage) {
        runOnUiThread(new ShowToastRunnable(this, warningMessage));
    }

    @Override
    public void onPlaybackFinished(boolean finished) {
        // Ignores its argument and always posts NextPageRunnable.
        runOnUiThread(new NextPageRunnable(this));
    }

    @Override
    public void onError(String errorMessage) {
        // Posts through a Handler on the main looper instead of runOnUiThread, so the task still
        // runs on the UI thread.
        new Handler(Looper.getMainLooper()).post(new NetworkErrorTask(this));
    }

    public void setControlsEnabled(boolean enabled) {
        multimediaButton.setEnabled(enabled);
        replayButton.setEnabled(enabled);
    }

    @Override
    public void onReset() {
        runOnUiThread(new NetworkErrorTask2(this));
    }

    @Override
    public void onPageUpdated(int currentAyahIndex) {
    }

    public void setPlayerVisible(boolean visible) {
        playerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBookmarkVisible(boolean visible) {
        bookmarkLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onComplete() {
        int currentPageIndex = quranPager.getCurrentItem();
        // Looks up the visible fragment with the same tag scheme as onAyahChanged and recycles its
        // image.
        PageFragment currentFragment = (PageFragment) getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.quran_pager + ":" + currentPageIndex);
        if (currentFragment != null) {
            currentFragment.recycleImage();
        }
    }

    @Override
    public void showProgress(int visibility) {
        runOnUiThread(new ShowProgressRunnable(this, visibility));
    }

    @Override
    public void startPlaying() {
        // Closes any open dialog and hides the panels. It then replaces any running play task with
        // a new AudioPlayTask that is given "play".
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        
        Log.i("donnnnnne","donnnne");
        runOnUiThread(new HidePanelsRunnable(this));
        if (playTask != null) {
            playTask.cancel(true);
            playTask = null;
        }
        playTask = new AudioPlayTask(this);
        playTask.execute(new String[]{"play"});
    }

    public void onPageSelected() {
    }

    public boolean isCurrentPage(int pagePosition) {
        return pagePosition == pageNumber;
    }

    @Override
    public void onBackPressed() {
        // Exceptions thrown during release are swallowed, so leaving the screen always goes ahead.
        try {
            releaseResources();
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    /**
     * Leaving other than by back (home, a system finish) releases the same resources.
     */
    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Null-checks each resource before freeing it and sets it to null afterwards. When onDestroy
     * calls this again after onBackPressed, the second run therefore skips everything that was
     * already freed. The controller is stopped and released first, then the data references are
     * dropped, the tasks are cancelled and the ayah player is stopped.
     */
    private void releaseResources() {
        if (audioPlayer != null) {
            if (multimediaButton.getState() == ButtonState.DOWNLOAD_PROGRESS) {
                audioPlayer.stop();
            }
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        if (pageRepository != null) {
            pageRepository = null;
        }
        pageData = null;
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
        if (playTask != null) {
            playTask.cancel(true);
            playTask = null;
        }
        if (pageAudio != null) {
            pageAudio.stopPlayback();
            pageAudio.releaseDownloader();
            pageAudio = null;
        }
        // Passing LISTEN_NONE removes every subscription that phoneStateListener holds.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    public boolean isPlayerShown() {
       // isShown also requires every ancestor view to be visible, not only playerLayout itself.
       return this.playerLayout.isShown();
    }

    public void toggleBookmarkLayout() {
        bookmarkLayout.setVisibility(bookmarkLayout.isShown() ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the first ayah, in page order, that has a line box containing the touch point. It
     * returns null when no data is loaded, while a page download runs, or when nothing is hit.
     */
    public PageItem findAyahAtPoint(int touchX, int touchY) {
        PageItem foundPageItem = null;

        if (pageData == null || pageData.getAyahs() == null) {
            return foundPageItem;
        }

        // download progress is active, do not click
        if (multimediaButton.getState() == ButtonState.DOWNLOAD_PROGRESS)
            return foundPageItem;

        // the first two pages shift the touch point vertically
        if (pageData.getCurrentPage() == 1 || pageData.getCurrentPage() == 2)
        {
            // Pages 1 and 2 move the touch point up by 420 before the boxes are compared.
            touchY -= 420;
        }
        for (PageItem pageItem : pageData.getAyahs()) {
            for (Stats box : pageItem.getLines()) {
                // Each box gets extra room, 10 above its top and 5 below its bottom. For example,
                // a box with top 100 and bottom 140 accepts y values from 90 to 145.
                if (box.getLeft() <= touchX
                        && (box.getTop() - 10) <= touchY
                        && box.getRight() >= touchX
                        && (box.getBottom() + 5) >= touchY) {
                    return pageItem;
                }
            }
        }

        return foundPageItem;
    }
}
