/*
 * Shows the tutorial as a full-screen, swipeable pager of five images with a circle indicator. A
 * skip button closes the screen through HelpCloseClickListener.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import org.pfl.memorizeQuran.R;

public class HelpActivity extends Activity
{
	/**
	 * Tutorial drawables in display order; HelpPagerAdapter gets this activity.
	 */
	int[] tutorialImages = { R.drawable.tut1, R.drawable.tut2, R.drawable.tut3, R.drawable.tut4, R.drawable.tut5 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The no-title and full-screen window settings are applied before setContentView, which
		// Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		ViewPager pager = (ViewPager) this.findViewById(R.id.view_pager);
		HelpPagerAdapter adapter = new HelpPagerAdapter(this);
		pager.setAdapter(adapter);
		ImageButton skip = (ImageButton) this.findViewById(R.id.skipButton);
		skip.setOnClickListener(new HelpCloseClickListener(this));
		// The extra defaults to true, so the skip button is hidden only when the caller passes
		// fromMainView as false.
		if (!this.getIntent().getExtras().getBoolean("fromMainView", true))
			skip.setVisibility(View.GONE);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.a(pager);

		// density is the screen's scale factor; at 2.0 the value passed below is 5 * 2.0 = 10.0.
		final float density = getResources().getDisplayMetrics().density;
		indicator.a(5 * density);

		// Both colors are ARGB ints with full alpha.
		indicator.d(0xFFFF6B00);
		indicator.g(0xFF000000);
	}

}
