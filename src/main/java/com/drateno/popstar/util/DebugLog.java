/*
 * Console logging that prints only while the static enabled flag is true, and it is false here.
 */
package com.drateno.popstar.util;

public final class DebugLog {

	private static boolean enabled = false;

	public static void log(String s) {

		if (enabled) {
			System.out.println("POP_STAR: " + s);
		}

	}

	public static void logTagged(String tag, String s) {
		if (enabled) {
			System.out.println(tag + ": " + s);
		}
	}

	public static void logError(String s) {
		if (enabled) {
			System.err.println("POP_STAR: " + s);
		}
	}

}
