/*
 * Completes a bookmark removal once the row's animation ends: deletes the stored record by id,
 * drops it from the activity's list, flags the row's holder and refreshes the adapter.
 */
package com.evtavia.memorization.presentation;

import android.view.View;
import android.view.animation.Animation;

class BookmarkRemoveAnimationListener implements Animation.AnimationListener{
    final BookmarkActivity activity;
    final int position;
    final View view;

    BookmarkRemoveAnimationListener(BookmarkActivity act, int pos, View view){
        activity = act;
        position = pos;
        this.view = view;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The id must be read before remove, since afterwards this position holds the next
        // bookmark.
        activity.deleteBookmark(activity.bookmarks.get(position).getId());
        activity.bookmarks.remove(position);
        // the collapsed row must not be reused by the adapter
        BookmarkViewHolder viewHolder = (BookmarkViewHolder) view.getTag();
        viewHolder.needsRefresh = true;
        // Triggers getView, which inflates a fresh row in place of the flagged one.
        activity.adapter.notifyDataSetChanged();
    }


    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
