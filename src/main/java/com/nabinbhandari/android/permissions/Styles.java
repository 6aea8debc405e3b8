/*
 * Constant-only holder of a style resource id for PermissionsActivity; it has no logic.
 */
package com.nabinbhandari.android.permissions;

/**
 * Holds the id of the style PermissionsActivity is themed with. The private constructor prevents
 * instances.
 */
public final class Styles {

    public static final int PERMISSIONS_THEME = 2131558414;

    private Styles() {
    }


}
