package com.garsarel.tickler;

import android.app.Activity;
import android.util.Log;

/**
 * App measurement: times each visit of an activity, from startActivity to stopActivity, and
 * reports it when the visit stops. The measurement service is not part of this app, so the report
 * goes to the log.
 */
class TrackingHelper {
	private static final String TAG = "TrackingHelper";
	private static String app;
	private static String visited;
	private static long visitSince;

	static void configureAppMeasurement(Activity activity) {
		app = activity.getPackageName();
	}

	static void startActivity(Activity activity) {
		visited = activity.getClass().getSimpleName();
		visitSince = System.currentTimeMillis();
	}

	/**
	 * The time counts from the last startActivity call. The line also carries the activity's
	 * simple class name, which LifecycleTest looks for.
	 */
	static void stopActivity() {
		Log.i(TAG, app + " visit of " + visited + ": " + (System.currentTimeMillis() - visitSince) + " ms");
	}
}
