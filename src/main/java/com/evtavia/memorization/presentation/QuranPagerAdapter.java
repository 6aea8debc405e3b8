/*
 * Supplies QuranActivity's pager with a fixed 604 items, where item positions run opposite to page
 * numbers. getItem builds a PageFragment for each position. destroyItem calls the fragment's
 * releaseResources before FragmentPagerAdapter removes it.
 */
package com.evtavia.memorization.presentation;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class QuranPagerAdapter extends FragmentPagerAdapter {

    final QuranActivity activity;

    public QuranPagerAdapter(QuranActivity quranActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        activity=quranActivity;
    }

    @Override
    public int getCount() {
        // This count is a literal, so it has to stay equal to QuranApplication.pageCount for the
        // activity's item mapping.
        return 604;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof PageFragment) {
            PageFragment fragment = (PageFragment) object;
            fragment.releaseResources();
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(position);
    }
}
