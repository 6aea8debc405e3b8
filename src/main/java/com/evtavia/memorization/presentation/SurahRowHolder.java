package com.evtavia.memorization.presentation;

import android.widget.TextView;

 /**
  * Holder for the list row.
  */
 public class SurahRowHolder {
	 
    /**
     * NameTextView.
     */
    public TextView surahName,arabicName;
 
    /**
     * NumberText view.
     */
    public TextView surahNumber;
    
    /**
     * Page text view.
     */
    public TextView surahPage;

    /**
     * Back-reference only. SurahListAdapter assigns the text views after construction.
     */
    final SurahListAdapter adapter;

    /**
     * Creates a holder for a row of the given adapter.
     * 
     * @param surahListAdapter
     *            owning adapter
     */
    public SurahRowHolder(SurahListAdapter surahListAdapter) {
        adapter = surahListAdapter;
    }
 }
