/*
 * Keeps one object alive across activity re-creation by storing it in a fragment that has no view
 * and is retained by its fragment manager. Callers fetch the fragment with getInstance, which
 * finds it by tag or adds a new one, and then read or set the cache reference.
 */
package app.cache.image;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A fragment with no view, kept across activity re-creation, that holds the ImageCache.
 */
public class RetainedFragment extends Fragment {
    private static final String TAG = "ImageCacheRetainedFragment";
    private Object cache;

    /**
     * Returns the fragment already added to the manager, or adds a new one.
     */
    static RetainedFragment getInstance(FragmentManager fm) {
        RetainedFragment fragment = (RetainedFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RetainedFragment();
            // commitAllowingStateLoss lets the add go ahead even after the activity state has been
            // saved; the commit runs later, so findFragmentByTag does not see this fragment until
            // it has run.
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so the cache field, when the activity is destroyed for a
        // configuration change.
        setRetainInstance(true);
    }

    Object getCache() {
        return cache;
    }

    void setCache(Object cache) {
        this.cache = cache;
    }
}
