/*
 * Caches a bookmark row's child views for reuse; needsRefresh set to true tells the adapter to
 * inflate a new row instead.
 */
package com.evtavia.memorization.presentation;

import android.widget.ImageView;
import android.widget.TextView;

class BookmarkViewHolder {
    public TextView surahName;
    public TextView pageNumber;
    public ImageView deleteButton;
    public TextView bookmarkType;
    public boolean needsRefresh;
    final BookmarkActivity activity;

    BookmarkViewHolder(BookmarkActivity activity){
        this.activity = activity;
    }
}
