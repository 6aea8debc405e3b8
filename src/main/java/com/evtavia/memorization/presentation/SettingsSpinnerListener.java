/*
 * Passes the selected reciter position straight to the settings activity as the reciter index;
 * clearing the selection leaves the previous index in place.
 */
package com.evtavia.memorization.presentation;

import android.view.View;
import android.widget.AdapterView;

class SettingsSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SettingsActivity activity;
    SettingsSpinnerListener(SettingsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.setReciterIndex(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
