/*
 * Compound RelativeLayout that inflates play_audio_layout into itself, with attachToRoot true, so
 * that layout's views become its children.
 */
package com.evtavia.memorization.presentation.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import org.pfl.memorizeQuran.R;

public class PalyerView extends RelativeLayout {

	 ImageButton playButton;
	 ImageButton pauseButton;
	 ImageButton nextButton;
	 ImageButton previousButton;
	 
	public PalyerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// The inflater is taken from the passed context, so the inflated views use that context's
		// theme.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.play_audio_layout, this, true);
		
	}

   

}
