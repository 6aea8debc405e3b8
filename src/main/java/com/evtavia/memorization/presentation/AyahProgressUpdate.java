/*
 * Holds an ayah, surah and progress value captured at construction and, when run, shows them on
 * the memorize activity's labels and progress bar; unlike the download runnables it never checks
 * for completion or hides the panel.
 */
package com.evtavia.memorization.presentation;

class AyahProgressUpdate implements Runnable {
    AyahProgressUpdate(MemorizeActivity activity, int ayah, int surah, String surahName, int progress){
        this.activity = activity;
        this.ayah = ayah;
        this.surah = surah;
        this.surahName = surahName;
        this.progress = progress;
    }

    final MemorizeActivity activity;
        final int ayah;
        final int surah;
        final String surahName;
        final int progress;

    @Override
    public void run() {
        activity.ayahNumberText.setText("Ayah   "+ayah);
        activity.surahText.setText(surah+"  "+surahName);
        activity.audioProgress.setProgress(progress);
        activity.percentageText.setText(progress+" / 100 %");
    }
}
