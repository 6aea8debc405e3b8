/*
 * Updates MainActivity's ayah and surah labels. The ayah label is "Ayah  " plus ayahNumber, so 5
 * shows "Ayah  5". The surah label uses only ayahs[0] followed by surahName.
 */
package com.evtavia.memorization.presentation;

import app.util.TextBuilder;

class MainAyahUpdateRunnable implements Runnable{
    final int ayahNumber;
    final int[] ayahs;
    final MainActivity activity;
    final String surahName;

    MainAyahUpdateRunnable(final MainActivity activity, final int ayahNumber, final int[] ayahs, final String surahName){
        this.activity = activity;
        this.ayahNumber = ayahNumber;
        this.ayahs = ayahs;
        this.surahName = surahName;
    }

    @Override
    public void run() {
        activity.ayaNoText.setText(TextBuilder.create("Ayah  ").append(ayahNumber).toString());
        activity.suraText.setText(ayahs[0] + "  " + surahName);
    }
}
