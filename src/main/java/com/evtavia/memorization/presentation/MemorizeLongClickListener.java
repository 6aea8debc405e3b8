/*
 * Consumes every long click on its view by returning true, performing no action of its own.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

class MemorizeLongClickListener implements View.OnLongClickListener{
    final MemorizeActivity activity;
    MemorizeLongClickListener(MemorizeActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
