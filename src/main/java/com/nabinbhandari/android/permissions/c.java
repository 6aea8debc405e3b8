package com.nabinbhandari.android.permissions;

import java.io.Serializable;

/**
 * Texts and flags for the permission dialogs, set through chained calls.
 */

public class c implements Serializable {

    String a = "Settings";
    String b = "Permissions Required";
    String c = "Permissions Required";
    String d = "Required permission(s) have been set not to ask again! " +
            "Please provide them from settings.";
    boolean e = true;
    boolean f = false;

    /**
     * Each setter assigns one field and returns this for chaining. The overloads differ: a(String)
     * sets b, b(String) sets d, c sets c, d sets a.
     */
    public c a(String b) {
        this.b = b;
        return this;
    }

    public c a(boolean e) {
        this.e = e;
        return this;
    }

    public c b(boolean f) {
        this.f = f;
        return this;
    }

    public c c(String c) {
        this.c = c;
        return this;
    }

    public c b(String d) {
        this.d = d;
        return this;
    }

    public c d(String a) {
        this.a = a;
        return this;
    }
}
