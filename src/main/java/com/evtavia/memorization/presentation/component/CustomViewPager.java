/*
 * ViewPager whose paging can be switched off. When swipeEnabled is false, both touch hooks return
 * false without calling the superclass, so the pager neither intercepts nor consumes touches.
 */
package com.evtavia.memorization.presentation.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
	
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	
	
	/**
	 * Starts true, so the pager behaves like a plain ViewPager until setSwipeEnabled(false) is
	 * called.
	 */
	private boolean swipeEnabled = true;
	
	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.swipeEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		return false;
	}	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.swipeEnabled) {
			return super.onTouchEvent(event);
		}
		return false;
	}
}
