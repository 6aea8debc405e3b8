/*
 * Handles the No answer of the bookmark delete dialog by dismissing it, leaving the bookmark and
 * its row untouched.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class BookmarkDeleteNoListener implements DialogInterface.OnClickListener{
    final BookmarkDeleteClickListener holder;
    BookmarkDeleteNoListener(BookmarkDeleteClickListener holder){
        this.holder = holder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
