/*
 * Exposes a static entry that passes a context to one shared instance created when the class
 * loads.
 */
package com.umeng.a.b;

import android.content.Context;

import com.umeng.a.b_2;

public final class a extends b_2 {
    private static final d a = new d();

    public static void d(Context context) {
        a.a(context);
    }
}
