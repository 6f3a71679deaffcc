// Stand-in for the analytics SDK's record base class (com.umeng.a.a.o), the superclass of the
// project's com.umeng.a.a.d: it holds the record's date and time.
package com.umeng.a.a;

public abstract class o implements h {
	String f;
	String g;

	/** A record is valid once it has a date and a time. */
	public boolean a() {
		return f != null && g != null;
	}
}
