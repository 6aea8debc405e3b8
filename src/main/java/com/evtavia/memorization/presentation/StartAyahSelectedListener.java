/*
 * Handles a new start ayah pick: the position is stored as startAyahOffset. When start and end
 * surah match, ayahCountList is reshaped to begin at the new start ayah. The chosen end ayah is
 * kept if it still lies after the start; otherwise the end moves to the start. selectedAyahIndex
 * always stays a full-list index.
 */
package com.evtavia.memorization.presentation;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class StartAyahSelectedListener implements AdapterView.OnItemSelectedListener {
    final StartAyahListenerRunnable owner;

    StartAyahSelectedListener(StartAyahListenerRunnable owner) {
        this.owner = owner;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.activity.startAyahOffset = position;
        int startSurahSelection = this.owner.activity.startSurahSpinner.getSelectedItemPosition();
        // The end surah list begins at the start surah, so offset 0 means the same surah
        if (startSurahSelection == this.owner.activity.endSurahSpinner.getSelectedItemPosition() + startSurahSelection) {
            // Count of entries already removed from ayahCountList; the full list holds 10 and the
            // shown list 7, so 3.
            int startAyahOffset = this.owner.activity.startAyahList.size() - this.owner.activity.ayahCountList.size();
            boolean preserveSelection = false;
            int restoreSelection = 0;
            // Keeps the current end only if it lies after the new start: removed 3 and position 4
            // mean end index 7, kept for a new start of 5.
            if (this.owner.activity.startAyahOffset < this.owner.activity.ayahCountSpinner.getSelectedItemPosition() + startAyahOffset) {
                preserveSelection = true;
                restoreSelection = this.owner.activity.ayahCountSpinner.getSelectedItemPosition() + startAyahOffset;
            }
            // Moving the start earlier than what was removed requires a fresh copy of the full
            // list, since removed entries can't be restored; nothing is then removed yet.
            if (this.owner.activity.startAyahOffset < startAyahOffset) {
                this.owner.activity.ayahCountList.clear();
                this.owner.activity.ayahCountList = null;
                this.owner.activity.ayahCountList = (ArrayList) this.owner.activity.startAyahList.clone();
                startAyahOffset = 0;
            }
            // Removes only the entries between what was already gone and the new start: moving
            // from 3 to 5 removes two more.
            int offset = startAyahOffset;
            for (int i = startAyahOffset; i < this.owner.activity.startAyahOffset; i++) {
                this.owner.activity.ayahCountList.remove(0);
                offset++;
            }
            SettingsSpinnerAdapter adapter = new SettingsSpinnerAdapter(this.owner.activity,
                    this.owner.activity, android.R.layout.simple_spinner_item, this.owner.activity.ayahCountList);
            this.owner.activity.ayahCountSpinner.setAdapter(adapter);
            // Defaults the end to the new start ayah itself, which is position 0 of the new list.
            this.owner.activity.selectedAyahIndex = offset;
            // With the earlier example, the spinner moves to 7 minus 5, position 2, while
            // selectedAyahIndex stays 7.
            if (preserveSelection) {
                this.owner.activity.ayahCountSpinner.setSelection(restoreSelection - offset);
                this.owner.activity.selectedAyahIndex = restoreSelection;
            }
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
