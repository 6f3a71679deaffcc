// Stand-in for the analytics SDK's log helper (com.umeng.common.a in the SDK; named
// a_2 here).
package com.umeng.common;

import android.util.Log;

public final class a_2 {
	private a_2() {
	}

	public static void b(String tag, String msg) {
		Log.e(tag, msg);
	}
}
