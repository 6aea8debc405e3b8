/*
 * Handles the Yes answer of the bookmark delete dialog by asking the bookmark activity to animate
 * removal of the stored row view at its stored position.
 */
package com.evtavia.memorization.presentation;

import android.content.DialogInterface;

class BookmarkDeleteYesListener implements DialogInterface.OnClickListener{
    final BookmarkDeleteClickListener holder;
    BookmarkDeleteYesListener(BookmarkDeleteClickListener holder){
        this.holder = holder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.adapter.activity.animateRemove(holder.view, holder.position);
    }
}
