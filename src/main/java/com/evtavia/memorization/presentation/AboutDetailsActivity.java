/*
 * Shows the static about-details layout; it reads no extras and handles no input.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.os.Bundle;

import org.pfl.memorizeQuran.R;

public class AboutDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_details_view);
	}

}
