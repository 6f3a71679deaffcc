/*
 * Application subclass that adds nothing beyond the framework's own startup.
 */
package com.drateno.popstar;

import android.app.Application;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
