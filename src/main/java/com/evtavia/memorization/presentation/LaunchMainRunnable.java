/*
 * Leaves the splash screen: it starts MainActivity, then finishes SplashActivity so Back does not
 * return to it.
 */
package com.evtavia.memorization.presentation;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {

    final SplashActivity activity;

    LaunchMainRunnable(final SplashActivity act) {
        super();
        activity = act;
    }

    @Override
    public void run() {
        final Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);

        // close this activity
        activity.finish();
    }
}
