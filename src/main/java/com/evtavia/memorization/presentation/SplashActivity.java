/*
 * Shows a full-screen splash and records the screen size into CacheConfig's maximum image width
 * and height. After a 2000 ms delay it runs LaunchMainRunnable and EmptySplashRunnable. From API
 * 17 it reads the real display metrics; older versions use Display.getWidth and getHeight.
 */
package com.evtavia.memorization.presentation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import app.cache.CacheConfig;
import org.pfl.memorizeQuran.R;

public class SplashActivity extends Activity {
    /**
     * Delay in milliseconds shared by both posted runnables.
     */
    private static final int SPLASH_DELAY_MS = 2000;

    private void readDisplaySize() {
        Display display = getWindowManager().getDefaultDisplay();
        CacheConfig.maxImageWidth = display.getWidth();
        CacheConfig.maxImageHeight = display.getHeight();
    }

    /**
     * getRealMetrics is only available from API 17, hence the lint suppression and the version
     * check in onCreate.
     */
    @SuppressLint("NewApi")
    private void readRealDisplaySize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        CacheConfig.maxImageWidth = metrics.widthPixels;
        CacheConfig.maxImageHeight = metrics.heightPixels;
    }

    /**
     * Back finishes the activity and then ends the whole process with System.exit(0).
     */
    public void onBackPressed() {
        finish();
        System.exit(0);
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // The feature request must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalsh);

        if (Build.VERSION.SDK_INT >= 17) {
            readRealDisplaySize();
        } else {
            readDisplaySize();
        }

        // Both handlers are created on the main thread in onCreate, so both runnables run on that
        // thread after the same delay.
        try {
            new Handler().postDelayed(new LaunchMainRunnable(this), SPLASH_DELAY_MS);
            new Handler().postDelayed(new EmptySplashRunnable(this), SPLASH_DELAY_MS);
        } catch (Exception e) {
        }
    }
}
