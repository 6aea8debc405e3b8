/*
 * Shows a list of Lesson items. An item named "section" becomes a header row, and every other item
 * becomes a lesson row. getView inflates a fresh row on every call, records its views in a
 * JuzaRowHolder set as the row's tag, and fills them from the Lesson. Lesson rows show the name
 * and the page, show the hezb only for quarter 1, and show an icon looked up by name from the
 * quarter.
 */
package com.evtavia.memorization.presentation.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import app.memorize.model.Lesson;
import app.util.TextBuilder;

import java.util.ArrayList;

import org.pfl.memorizeQuran.R;

public class JuzaListAdapter extends ArrayAdapter {
	
	private ArrayList items;
	Context context;
	private LayoutInflater inflater;
	

	public JuzaListAdapter(Context context, ArrayList items) {
		super(context, R.layout.juza_list_row, items);

		this.items = items;

		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		

	}

	
	
	@Override
	public long getItemId(int index) {
		// Every position reports id 0, so the ids cannot tell rows apart.
		return 0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row;


		Lesson listItem = (Lesson) this.items
				.get(position);
		
		JuzaRowHolder holder = new JuzaRowHolder();

		
		// The name "section" selects the header layout, and any other name gets the row layout.
		if (listItem.getName().equals("section")) {

			row = inflater.inflate(R.layout.list_header, parent, false);
			holder.header = (TextView) row.findViewById(R.id.textSeparator);

			
		} else {
			row = inflater.inflate(R.layout.juza_list_row, parent, false);
			holder.pageText = (TextView) row.findViewById(R.id.juzapage);
			holder.ayahText = (TextView) row.findViewById(R.id.ayatxt);
			holder.image = (ImageButton) row.findViewById(R.id.juzaimgg);
			holder.quarterText  = (TextView) row.findViewById(R.id.qurterTxt);

		}
		
		row.setTag(holder);
		
		
		if (listItem.getName().equals("section")) {

			// The header text is the space string resource followed by the juz number.
			if (holder.header != null)
				holder.header.setText( this.context.getResources().getString(R.string.space) + listItem.getJuz());
		} else {
			 

			if (holder.ayahText != null && holder.pageText != null
					&& holder.image != null) {

				
				holder.ayahText.setText(listItem.getName());
				holder.pageText.setText(TextBuilder.create("").append(listItem
						.getPage()).toString());
				// Only quarter 1 rows show the hezb. Because rows are never recycled, the
				// INVISIBLE state set below never has to be undone.
				if(listItem.getQuarter()==1)
				{
					holder.quarterText.setText(TextBuilder.create("").append(listItem.getHezb()).toString());
				}
				else
				{
					holder.quarterText.setVisibility(View.INVISIBLE);
				}
				
				
				
				// For example, quarter 3 gives the name "c3", which is resolved to a drawable id
				// in this package at run time.
				String drawableName = TextBuilder.create("c").append(listItem.getQuarter()).toString();
				
				int drawableId = this.context.getResources().getIdentifier(drawableName,
						"drawable", this.context.getPackageName());

				holder.image.setImageDrawable(this.context.getResources()
						.getDrawable(drawableId));

			}

		}

		return row;

	}

}
