/*
 * Closes the help screen by finishing its activity when the close control is tapped.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class HelpCloseClickListener implements View.OnClickListener{
    final HelpActivity activity;
    HelpCloseClickListener(HelpActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
