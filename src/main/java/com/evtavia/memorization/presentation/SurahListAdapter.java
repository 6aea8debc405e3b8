/*
 * Builds each surah list row for SurahActivity. It inflates a fresh surah_list_row, fills a
 * SurahRowHolder with the four text views and sets the Arabic typeface. It then chooses a
 * highlighted or transparent background and writes the surah's name, id, ayah count and Arabic
 * name.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.memorize.model.Verse;
import app.util.TextBuilder;
import org.pfl.memorizeQuran.R;

/**
 * Each row shows a surah's name, number (id), ayah count (in the page column) and Arabic name in the
 * Quraan_Othmani font.
 */
public class SurahListAdapter extends ArrayAdapter<Verse> {
	
	 private ArrayList<Verse> surahs;  
	 private Activity context;  
	 private Typeface arabicTypeface;
	 private String[] arabicSurahNames;
	 
	final SurahActivity activity;
	public SurahListAdapter(SurahActivity activity, Activity context, ArrayList<Verse> surahArrayList) {  
		 super(context, R.layout.surah_list_row, surahArrayList);  
		 this.activity = activity;
		 // The font is loaded once per adapter, not once per row.
		 arabicTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Quraan_Othmani.ttf");
		 // Arabic names are looked up by list position, so the array's order must match the surah
		 // list.
		 arabicSurahNames = activity.getResources().getStringArray(R.array.arabic_surah_names);
		  this.surahs = surahArrayList;  
		  this.context = context;  
	 }
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			 // convertView is not reused: each call inflates a new row, and the holder stored as
			 // its tag is not read back here.
			 View row = inflater.inflate(R.layout.surah_list_row, null);  
			 SurahRowHolder holder = new SurahRowHolder(this);
			 holder.surahName = (TextView) row.findViewById(R.id.suarh);
			 holder.surahNumber = (TextView) row.findViewById(R.id.surahno);
			 holder.surahPage = (TextView) row.findViewById(R.id.surahpage);
			 holder.arabicName = (TextView)row.findViewById(R.id.surahNameArabic);
			   
			 holder.arabicName.setTypeface(arabicTypeface);
			 // Highlights the row whose id equals activity.surahIndex, but only while
			 // surahLoaded is false.
			 if(!activity.surahLoaded && activity.surahIndex == surahs.get(position).getId()){
				 row.setBackgroundResource(R.drawable.list_view_selector); 
			 }else{
				 row.setBackgroundResource(android.R.color.transparent);
			 }
			   
			 row.setTag(holder);
			 if(surahs.get(position) != null)  
			 {  
				 holder.surahName.setText(surahs.get(position).getName());
				 // Example: a surah with id 3 and ayah count 200 shows "3" and "200".
				 holder.surahNumber.setText(TextBuilder.create("").append(surahs.get(position).getId()).toString());
				 holder.surahPage.setText(TextBuilder.create("").append(surahs.get(position).getAyahCount()).toString());
				 // An Arabic name array shorter than the list throws
				 // ArrayIndexOutOfBoundsException for the positions past its end.
				 holder.arabicName.setText(arabicSurahNames[position]);
			 }  
			return row;
		 
		}
}
