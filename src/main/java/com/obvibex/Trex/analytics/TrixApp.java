/*
 * Stores the running Application in a static field when onCreate runs; until then getTrixApp
 * returns null.
 */
package com.obvibex.Trex.analytics;

import android.app.Application;

/**
 * The manifest's Application. It only hands itself to code without a Context (level names).
 */
public class TrixApp extends Application {
	private static TrixApp mTrixApp;

	@Override
	public void onCreate() {
		super.onCreate();
		mTrixApp = this;
	}

	public static TrixApp getTrixApp() {
		return mTrixApp;
	}
}
