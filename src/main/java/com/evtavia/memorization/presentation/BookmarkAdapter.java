/*
 * Binds bookmark records to list rows, showing title, page and mode, and attaches a delete
 * listener to each row. Rows are recycled through a view holder stored in the view's tag. A holder
 * flagged needsRefresh forces a fresh inflation, so a row collapsed by the removal animation is
 * not reused.
 */
package com.evtavia.memorization.presentation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.pfl.memorizeQuran.R;

import app.memorize.model.Bookmark;
import app.memorize.model.BookmarkMode;

public class BookmarkAdapter extends ArrayAdapter<Bookmark>{

    private LayoutInflater inflater;
    final BookmarkActivity activity;

    public BookmarkAdapter(BookmarkActivity activity,
                           Context context, int resourceId,
                           List<Bookmark> bookmarkArrayList) {
        super(context, resourceId, bookmarkArrayList);
        this.activity = activity;
        // The inflater is fetched once from the context and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Creates the holder, caches the four child views by id, clears needsRefresh and stores the
     * holder as the view's tag, which getView reads back.
     */
    private  void bindViewHolder(View view){
        BookmarkViewHolder viewHolder = new BookmarkViewHolder(activity);
        viewHolder.surahName = (TextView) view.findViewById(R.id.surahname);
        viewHolder.pageNumber = (TextView) view.findViewById(R.id.pageno);
        viewHolder.deleteButton = (ImageView) view.findViewById(R.id.deleteimg);
        viewHolder.bookmarkType = (TextView) view.findViewById(R.id.bookmarkType);
        viewHolder.needsRefresh = false;
        view.setTag(viewHolder);
    }
    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        View view = rowView;
        Bookmark bookmark = getItem(position);

        // A recycled row is reused only if its holder is not flagged; otherwise a new row is
        // inflated and bound.
        if (view == null || ((BookmarkViewHolder)view.getTag()).needsRefresh) {
            view = inflater.inflate(R.layout.bookmark_list_row, parent, false);
            bindViewHolder(view);
        }

        BookmarkViewHolder viewHolder = (BookmarkViewHolder) view.getTag();

        viewHolder.surahName.setText(bookmark.getTitle());
        viewHolder.pageNumber.setText(bookmark.getPage() + "");

        // Any mode other than MEMORIZE is labelled Read/Listen.
        if (bookmark.getMode() == BookmarkMode.MEMORIZE)
            viewHolder.bookmarkType.setText("Memorize");
        else
            viewHolder.bookmarkType.setText("Read/Listen");

        // A new listener is set on each bind so it captures this view and position rather than
        // those of the item the row showed before.
        viewHolder.deleteButton.setOnClickListener(new BookmarkDeleteClickListener(this, view, position));
        return view;
    }
}
