/*
 * Compound RelativeLayout that inflates the downloader_progress layout into itself when built with
 * attributes.
 */
package com.evtavia.memorization.presentation.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pfl.memorizeQuran.R;

public class DowmloaderView extends RelativeLayout {

	 TextView titleText;
	 TextView subtitleText;
	 ProgressBar progressBar;
	 TextView percentText;
	 ImageButton cancelButton;
	 
	public DowmloaderView(Context context, AttributeSet attrs) {
		super(context,attrs);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root with attachToRoot true adds the inflated views directly as children
        // of this layout rather than returning a detached tree.
        inflater.inflate(R.layout.downloader_progress, this, true);
		
	}

}
