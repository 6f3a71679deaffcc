// Stand-in for the analytics SDK's session helper (com.umeng.a.b.d), used by the project's
// com.umeng.a.b.a. It only logs.
package com.umeng.a.b;

import android.content.Context;
import android.util.Log;

public final class d {
	public d() {
	}

	public void a(Context context) {
		Log.i("Analytics", "report");
	}
}
