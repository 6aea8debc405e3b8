package com.nabinbhandari.android.permissions;

/**
 * Holds a single constant. The private constructor prevents instances.
 */
public final class j {

    public static final int a = 2131558414;

    private j() {
    }


}
