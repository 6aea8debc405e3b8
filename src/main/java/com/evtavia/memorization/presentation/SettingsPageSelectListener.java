/*
 * Rebuilds the dependent spinners whenever the start sura spinner's selection changes, passing the
 * selected position to the activity; clearing the selection does nothing.
 */
package com.evtavia.memorization.presentation;

import android.view.View;
import android.widget.AdapterView;

class SettingsPageSelectListener implements AdapterView.OnItemSelectedListener {
    final SettingsSpinnerSetupRunnable runnable;
    SettingsPageSelectListener(SettingsSpinnerSetupRunnable runnable){
        this.runnable = runnable;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        runnable.activity.populateSpinners(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
