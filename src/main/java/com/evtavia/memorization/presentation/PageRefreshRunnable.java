/*
 * Redraws MemorizeActivity for its current pageNumber: background, bookmark icon, page image, ayah
 * segments, page number and surah and juz headers. It also clears the ayah, surah, percentage and
 * progress readouts. It cancels any held download task, and if the media button is in PAUSE state
 * it starts a new AudioDownloadTask2 for this page. It finishes by setting isLoading. It touches
 * views, so it must run on the UI thread.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

import com.evtavia.memorization.presentation.component.ButtonState;
import app.audio.player.AyahUtils;
import org.pfl.memorizeQuran.R;
import app.util.TextBuilder;

class PageRefreshRunnable implements Runnable {
    final MemorizeActivity activity;

    PageRefreshRunnable(MemorizeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.updateFrameBackground();
        this.activity.updateBookmarkIcon();
        this.activity.quranImageView.setImageBitmap(this.activity.loadPageImage(this.activity.pageNumber));
        this.activity.downloadProgress.setVisibility(View.GONE);
        // Segments and the highlighted start and end ayahs are applied only when the page's
        // position data exists.
        if (!(this.activity.pageArray == null || this.activity.quranImageView == null)) {
            this.activity.quranImageView.setSegments(this.activity.pageArray);
            this.activity.quranImageView.setStartSegment(AyahUtils.getAyahForPosition(this.activity.getApplicationContext(), this.activity.bookmarkItem));
            this.activity.quranImageView.setEndSegment(AyahUtils.getLastAyahForPosition(this.activity.getApplicationContext(), this.activity.bookmarkItem));
            this.activity.quranImageView.setSegmentsWithLayout(this.activity.pageArray, this.activity.pageData);
        }
        this.activity.pageNumberText.setText(TextBuilder.create("").append(this.activity.pageNumber).toString());
        this.activity.updateHeaderVisibility();
        int juzNumber = this.activity.quranData.getJuzOfPage(this.activity.pageNumber);
        // surahNames is indexed by page and pages are 1-based, so page 1 reads entry 0; a
        // pageNumber of 0 would throw.
        this.activity.surahHeaderText.setText(this.activity.surahNames[this.activity.pageNumber - 1]);
        // Juz numbers are 1-based too, so juz 1 reads juzNames[0].
        this.activity.juzHeaderText.setText(this.activity.juzNames[juzNumber - 1]);
        this.activity.mediaButton.setEnabled(true);
        this.activity.ayahNumberText.setText("" + this.activity.getResources().getString(R.string.aya));
        this.activity.surahText.setText("");
        this.activity.percentageText.setText("");
        this.activity.audioProgress.setProgress(0);
        // The old task is cancelled and dropped before a new one may be made, so at most one
        // download task is held; cancel(true) may interrupt its background thread.
        if (this.activity.downloadTask != null) {
            this.activity.downloadTask.cancel(true);
            this.activity.downloadTask = null;
        }
        // In PAUSE state, the new page's audio download starts at once, with the bookmark and
        // player views hidden meanwhile.
        if (this.activity.mediaButton.getState() == ButtonState.PAUSE) {
            this.activity.setBookmarkVisible(false);
            this.activity.setPlayerVisible(false);
            this.activity.downloadTask = new AudioDownloadTask2(this.activity);
            this.activity.downloadTask.execute(new Void[0]);
        }
        this.activity.isLoading = true;
    }
}
