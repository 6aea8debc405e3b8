/*
 * Holds process-wide constants and the application context. getWidthScale and getHeightScale
 * divide the fixed design size of 1024 by 1656 by CacheConfig's maximum image size; for example, a
 * maxImageWidth of 512 gives a width scale of 2.0. pageCount drives the reverse pager mapping in
 * QuranActivity. appContext is null until onCreate runs.
 */
package com.evtavia.memorization.presentation;

import android.app.Application;
import android.content.Context;

import app.cache.CacheConfig;
import androidx.multidex.MultiDex;

public class QuranApplication extends Application {

    public static int smallFontSize = 9;
    public static int largeFontSize = 11;
    private static float designWidth = 1024.0f;
    private static float designHeight = 1656.0f;
    public static int pageCount = 604;
    public static int ayahCount = 6236;
    public static Context appContext;
    public static boolean isTestMode = false;
    public static final String testAudioUrl = "https://audio.example/sample-test";

    public static QuranApplication from(Context context) {
        return (QuranApplication) context.getApplicationContext();
    }
    public static void warmUp() {
    }

    public static void reset() {
    }

    public static float getHeightScale() {
        return designHeight / CacheConfig.maxImageHeight;
    }

    public static float getWidthScale() {
        return designWidth / CacheConfig.maxImageWidth;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        MultiDex.install(this);
    }
}
