/*
 * Lists saved bookmarks from QuranRepository and opens the tapped one: read-listen bookmarks open
 * QuranActivity at their page, and any other mode opens MemorizeActivity with the whole Bookmark
 * passed as a Serializable extra. The list is loaded in onCreate and again in onResume, each time
 * into a fresh adapter, so returning from another screen shows current data. Removal runs a 200 ms
 * collapse animation whose listener receives this activity, the row position and the row view.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;

import app.database.QuranRepository;
import app.memorize.model.Bookmark;
import app.memorize.model.BookmarkMode;

import org.pfl.memorizeQuran.R;

public class BookmarkActivity extends Activity implements AdapterView.OnItemClickListener {

    QuranRepository bookmarkDatabase;
    ArrayList<Bookmark> bookmarks;
    BookmarkAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    static final int LAST_PAGE = 200;

    void animateRemove(View view, int position) {
        animateView(view, new BookmarkRemoveAnimationListener(this, position, view));
    }

    private void animateView(View view, Animation.AnimationListener animationListener) {
        // The collapse starts from the row's last measured height, so the view must already have
        // been measured.
        int initialHeight = view.getMeasuredHeight();

        CollapseAnimation collapseAnimation = new CollapseAnimation(this, view, initialHeight);
        if (animationListener != null) {
            collapseAnimation.setAnimationListener(animationListener);
        }
        collapseAnimation.setDuration(200);
        view.startAnimation(collapseAnimation);
    }


    /**
     * Replaces the list field with the repository's result, dropping the empty list made just
     * before; adapters built afterwards hold the returned list.
     */
    public ArrayList loadBookmarks() {
        bookmarks = new ArrayList<Bookmark>();
        bookmarks = bookmarkDatabase.getBookmarks();
        return bookmarks;
    }

    public void deleteBookmark(int position) {
        // The argument goes to the repository unchanged; only the boolean result decides which
        // toast shows.
        if (bookmarkDatabase.deleteBookmark(position))
            Toast.makeText(getApplicationContext(), "Bookmark deleted successfully", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(getApplicationContext(), "Error in deleting", Toast.LENGTH_LONG).show();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juz);

        bookmarkDatabase = QuranRepository.getInstance(getApplicationContext());
        loadBookmarks();

        adapter = new BookmarkAdapter(this, this, R.layout.bookmark_list_row, bookmarks);

        listView = (ListView) findViewById(R.id.surahlist);
        emptyView = (TextView) findViewById(R.id.emptyTextView);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        // Guards against a null repository result; with an empty list there is no row to tap.
        if (bookmarks == null)
            return;

        Intent i;

        // A null mode also falls through to the else branch and opens the memorize screen.
        if (bookmarks.get(position).getMode() == BookmarkMode.READLISTEN) {
            i = new Intent(getApplicationContext(), QuranActivity.class);
            i.putExtra("mode", 1);
            i.putExtra("PageNumber", bookmarks.get(position).getPage());

        } else {
            i = new Intent(getApplicationContext(), MemorizeActivity.class);
            int pageNumber = bookmarks.get(position).getPage();
            i.putExtra("bookmarkItem", (Serializable) bookmarks.get(position));
            i.putExtra("PageNumber", pageNumber);
            i.putExtra("removeSettings", true);
            i.putExtra("showAlert", false);
        }
        startActivity(i);
    }
    @Override
    protected void onResume() {
        super.onResume();
        loadBookmarks();

        // A new adapter is built on each resume instead of refreshing the old one, because
        // loadBookmarks has just put a new list object in the field.
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }

        adapter = new BookmarkAdapter(this, this, R.layout.bookmark_list_row, bookmarks);
        listView.setAdapter(adapter);
    }
}
