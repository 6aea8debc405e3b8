package com.evtavia.memorization.presentation.list;

import android.widget.ImageButton;
import android.widget.TextView;

// Holds the views of a juza list row
public class JuzaRowHolder {
	/**
	 * Only header is set on section rows, and the other four only on item rows.
	 */
	public TextView header;
	public TextView pageText;
	public TextView ayahText;
	public TextView quarterText;
	public ImageButton image;
}
