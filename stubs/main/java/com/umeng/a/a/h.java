// Stand-in for the analytics SDK's record interface (com.umeng.a.a.h), implemented by the
// project's com.umeng.a.a.d: write to JSON, check, read from JSON.
package com.umeng.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public interface h {
	void a(JSONObject json) throws JSONException;

	boolean a();

	void b(JSONObject json);
}
