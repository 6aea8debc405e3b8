/*
 * Refreshes the ayah count list when a sura is picked. The spinner position is an offset from
 * startSurahIndex, so position 2 with start index 10 asks for sura index 12.
 */
package com.evtavia.memorization.presentation;

import android.view.View;
import android.widget.AdapterView;

class SettingsOffsetSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SettingsSpinnerListenerTask task;
    SettingsOffsetSpinnerListener(SettingsSpinnerListenerTask task){
        this.task = task;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        task.activity.updateAyahCountList(task.activity.startSurahIndex + position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
