/*
 * Starts the app from its launcher intent and checks the whole splash path. It checks the manifest
 * application class, SplashActivity in full screen, CacheConfig image limits taken from the
 * display, and MainActivity started with the splash finished about two seconds later.
 */
package com.evtavia.memorization.presentation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.cache.CacheConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Launch as a launcher does: QuranApplication, splash full screen, then the home screen. */
    @Test
    public void launchShowsSplashThenHome() throws Exception {
        Application app = Host.prepare();
        assertTrue(app instanceof QuranApplication);
        // Resolved from the manifest's launcher entry, so this fails if that entry no longer names
        // SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        int flags = splash.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics real = new DisplayMetrics();
        splash.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // getRealMetrics includes the system bars, so the image limits are the whole screen size
        // rather than the usable area.
        assertEquals(real.widthPixels, CacheConfig.maxImageWidth);
        assertEquals(real.heightPixels, CacheConfig.maxImageHeight);

        // Pins the delay between 1900 and 2100 ms. The peek leaves the queue as it is, so nothing
        // has started at 1900 ms, and the start is there 200 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(home.getWindow().getDecorView().isShown());
    }
}
