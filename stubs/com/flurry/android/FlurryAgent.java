/*
 * Stand-in for the Flurry analytics agent, which is not rebuilt here. It sends nothing anywhere:
 * each call is written to the Android log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Timed events only get a " timed" log suffix in this stub, unlike Flurry, which measures each one
 * until endTimedEvent.
 */
public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start " + context.getClass().getSimpleName() + " key " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventId) {
		logEvent(eventId, null, false);
	}

	public static void logEvent(String eventId, boolean timed) {
		logEvent(eventId, null, timed);
	}

	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
		Log.i(TAG, "event " + eventId + (parameters == null ? "" : " " + parameters) + (timed ? " timed" : ""));
	}

	public static void endTimedEvent(String eventId) {
		Log.i(TAG, "end timed event " + eventId);
	}
}
