/*
 * Turns a pick on the ayah count spinner into SettingsActivity.selectedAyahIndex, always as an
 * index into the end surah's full ayah list.
 */
package com.evtavia.memorization.presentation;

import android.view.View;
import android.widget.AdapterView;

class AyahCountSelectedListener implements AdapterView.OnItemSelectedListener {
    final AyahCountListenerRunnable owner;

    AyahCountSelectedListener(AyahCountListenerRunnable owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        int startSurahSelection = this.owner.activity.startSurahSpinner.getSelectedItemPosition();
        // The end surah list begins at the start surah, so offset 0 means the same surah
        if (startSurahSelection == this.owner.activity.endSurahSpinner.getSelectedItemPosition() + startSurahSelection) {
            // With the same surah, the spinner list lacks its first startAyahOffset entries, so
            // they are added back: start offset 4 and position 2 give 6.
            this.owner.activity.selectedAyahIndex = this.owner.activity.startAyahOffset + position;
        } else {
            // With a different end surah, the list is complete, so the position already is the
            // full-list index.
            this.owner.activity.selectedAyahIndex = position;
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
