/*
 * Supplies the help pager with one image page per entry of the activity's tutorialImages array,
 * creating each ImageView on demand and removing it when the pager drops the page.
 */
package com.evtavia.memorization.presentation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

class HelpPagerAdapter extends PagerAdapter {
    final HelpActivity activity;
    HelpPagerAdapter(HelpActivity activity){
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return activity.tutorialImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a new ImageView stretched with FIT_XY to fill the pager, so an image whose
        // aspect ratio differs is distorted.
        ImageView imageView = new ImageView(activity.getApplicationContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(activity.tutorialImages[position]);
        ViewPager viewPager = ((ViewPager) container);
        // The view is added at index 0 of the container; the returned view itself is the page key
        // that isViewFromObject compares.
        viewPager.addView(imageView, 0);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((ImageView)object);
    }
}
