/*
 * Runnable for SplashActivity whose run method does nothing when executed.
 */
package com.evtavia.memorization.presentation;

class EmptySplashRunnable implements Runnable {

    final SplashActivity activity;

    EmptySplashRunnable(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }

}
