/*
 * Fits a 1024 by 1656 page image inside the view at its aspect ratio. It records the scale from
 * image units to view pixels and the offsets that center the fitted image. Only the view's current
 * size is read.
 */
package com.evtavia.memorization.presentation.component;

import android.graphics.drawable.Drawable;

class ImageTransform
{
	final QuranImageView view;
	float scaleX;
	float scaleY;
	float offsetX;
	float offsetY;
	float viewRatio;
	float targetRatio = (float) 1656/1024;
	float drawWidth;
	float drawHeight;
	
	public ImageTransform(QuranImageView view, Drawable drawable)
	{
		this.view = view;
		viewRatio = view.getHeight() * 1.0f / (view.getWidth() * 1.0f);
		
		// Example: a 1080 by 1920 view has ratio 1.78, above 1.617, so width fills: drawHeight is
		// 1080*1656/1024, about 1746.6, scale about 1.055, and offsetY is about 86.7.
		if(viewRatio < targetRatio)
		{
			drawHeight = view.getHeight();//image scale view
			drawWidth = (float)(view.getHeight( )*1.0/1656*1024);
		}
		else
		{
			drawWidth = view.getWidth();//image scale view
			drawHeight = (float)(view.getWidth( )*1.0/1024*1656);
		}
		
		scaleX = (drawWidth)/1024f;
		scaleY = (drawHeight)/1656f;

		offsetX = ( (float) view.getWidth() - drawWidth ) / 2.0f;
		offsetY = ( (float) view.getHeight() - drawHeight ) / 2.0f;
	}
}
