/*
 * Empty final class with a private constructor, so it can be neither instantiated nor extended.
 */
package com.nabinbhandari.android.permissions;

public final class k {

    private k() {
    }
}
