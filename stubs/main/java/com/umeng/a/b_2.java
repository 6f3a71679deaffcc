// Stand-in for the analytics SDK's agent class (com.umeng.a.b in the SDK; named b_2
// here because package com.umeng.a.b sits beside it). It only logs.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class b_2 {
	static final String TAG = "Analytics";

	public b_2() {
	}

	/** Start with an app key. */
	public static void a(Context context, String appKey) {
		Log.i(TAG, "start " + appKey);
	}

	/** Pause of an activity. */
	public static void a(Context context) {
		Log.i(TAG, "pause");
	}

	/** Resume of an activity. */
	public static void b(Context context) {
		Log.i(TAG, "resume");
	}

	/** One event. */
	public static void b(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	/** Exit of the app. */
	public static void c(Context context) {
		Log.i(TAG, "exit");
	}
}
