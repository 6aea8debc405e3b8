/*
 * Toggles a memorize bookmark for the current session: an item already bookmarked is deleted,
 * otherwise it is added, and then the button icon and a toast report the outcome.
 */
package com.evtavia.memorization.presentation;

import android.view.View;

import org.pfl.memorizeQuran.R;

class MemorizeBookmarkClickListener implements View.OnClickListener {
    final MemorizeActivity activity;
    MemorizeBookmarkClickListener(MemorizeActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Without loaded data there is nothing to check, so the tap is ignored.
        if (activity.quranData == null)
            return;
        boolean isBookmarked = activity.quranData.hasBookmark(activity.bookmarkItem);
        // A bookmark opened from settings already has its id; otherwise the id is looked up from the
        // session's bookmark.
        int id = activity.fromSettings ?
                activity.bookmarkItem.getId() :
                activity.quranData.getBookmarkId(activity.bookmarkItem);
        if (isBookmarked) {
            // deleteBookmark reports success as a boolean; on failure the icon stays selected.
            boolean op = activity.quranData.deleteBookmark(id);
            if (op){
                activity.bookmarkButton.setImageResource(R.drawable.bookmarksicon);
                activity.toast.setText("Bookmark removed successfully");
            }
            else
                activity.toast.setText("Can not remove book mark");
        } else {
            int op = activity.quranData.addMemorizeBookmark(activity.bookmarkItem);
            // addMemorizeBookmark returns -1 on failure; any other value is stored as the item's
            // bookmark id.
            if (op != -1){
                activity.bookmarkItem.setBookmarkId(op);
                activity.bookmarkButton.setImageResource(R.drawable.bookmarkselectedicon);
                activity.toast.setText("Bookmark added successfully");
            }
            else
                activity.toast.setText("Can not add bookmark");
        }
        // One shared toast is reused; its text was set in whichever branch ran.
        activity.toast.show();
    }
}
