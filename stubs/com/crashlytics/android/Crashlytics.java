/*
 * Stand-in for the Crashlytics crash-reporting SDK, which the package registries here do not
 * serve. Only start(Context), the one member the app calls, is here; it reports nothing.
 */
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {
	public static void start(Context context) {
	}
}
