/*
 * Asks the user to confirm deleting a bookmark row, keeping the adapter, row view and list
 * position so the dialog's Yes listener can start the removal while No just closes it.
 */
package com.evtavia.memorization.presentation;

import android.app.AlertDialog;
import android.view.View;

class BookmarkDeleteClickListener implements View.OnClickListener{
    final int position;
    final View view;
    final BookmarkAdapter adapter;

    BookmarkDeleteClickListener(BookmarkAdapter adapter,
                                        View view, int position){
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        // The activity, reached through the adapter, serves as the dialog's context.
        new AlertDialog.Builder(adapter.activity)
                .setTitle("Delete Book mark")
                .setMessage("Are you sure you want to delete this bookmark?")
                .setPositiveButton("Yes", new BookmarkDeleteYesListener(BookmarkDeleteClickListener.this))
                .setNegativeButton("No", new BookmarkDeleteNoListener(BookmarkDeleteClickListener.this))
                .show();
    }
}
