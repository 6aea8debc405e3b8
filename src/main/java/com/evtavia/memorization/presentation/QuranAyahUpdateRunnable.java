/*
 * Updates QuranActivity's download views on the UI thread. The ayah label is "Ayah   " plus
 * ayahNumber, and the surah label is surahNumber then surahName. It also sets the progress bar and
 * its text, so progress 40 shows "40 / 100 %".
 */
package com.evtavia.memorization.presentation;

import app.util.TextBuilder;

class QuranAyahUpdateRunnable implements Runnable {
    final int ayahNumber;
    final int surahNumber;
    final QuranActivity activity;
    final String surahName;
    final int progress;

    QuranAyahUpdateRunnable(final QuranActivity activity, final int ayahNumber, final int surahNumber, final String surahName, final int progress){
        this.activity = activity;
        this.ayahNumber = ayahNumber;
        this.surahNumber = surahNumber;
        this.surahName = surahName;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.ayaText.setText(TextBuilder.create("Ayah   ").append(ayahNumber).toString());
        activity.suraText.setText(surahNumber + "  " + surahName);

        activity.audioProgress.setProgress(progress);
        activity.percentageText.setText(progress + " / 100 %");
    }
}
