/*
 * Supplies surah names where the closed view is ArrayAdapter's default and each drop-down row
 * shows a number and the name in a custom layout. The number shown is numberOffset plus position
 * plus one, so the list can start counting part way through.
 */
package com.evtavia.memorization.presentation.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util.TextBuilder;

import java.util.ArrayList;

import org.pfl.memorizeQuran.R;

public class SurahNameAdapter extends ArrayAdapter {

	ArrayList items = null;
	
	private Activity activity;
	/**
	 * Stays zero until setNumberOffset is called.
	 */
	private int numberOffset;
	


	public SurahNameAdapter(Activity activity, int layoutResourceId , ArrayList items) {

		super(activity, layoutResourceId, items);

		this.activity = activity;
		this.items = items;

		
	}
	
	public void setNumberOffset(int numberOffset) {
		this.numberOffset = numberOffset;
	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {

		View view;

		// Recycled views are reused as they are, because both text views are overwritten below.
		if (convertView == null) {

			LayoutInflater inflater = activity.getLayoutInflater();

			view = inflater.inflate(R.layout.surah_names_list_item, parent,
					false);

		} else {

			view = convertView;
		}

		String nameItem = (String) items.get(position);

		if (nameItem != null) {

			TextView surahName = (TextView) view
					.findViewById(R.id.surahNameTextView);
			TextView surahNumber = (TextView) view
					.findViewById(R.id.surahNumberTextView);
			if (surahNumber != null) {

				// For example, offset 10 at position 0 shows 11, and with the default offset of 0
				// it shows 1.
				surahNumber.setText(TextBuilder.create("").append(numberOffset + position + 1)
						.toString());
			}

			if (surahName != null) {

				surahName.setText(nameItem);
			}
		}

		return view;
	}
	
	@Override
	public View getView (int position, View convertView, ViewGroup parent)
	{
		// Delegates to ArrayAdapter, which fills the layout given to the constructor with the
		// item's text.
		return super.getView(position, convertView, parent);
		
	}
	
	
	
	 
	
	
}
