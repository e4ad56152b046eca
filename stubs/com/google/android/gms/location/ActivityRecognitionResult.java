/*
 * Stand-in for Google Play services' ActivityRecognitionResult (see README: stubs/). A detection
 * travels to the service as an extra of the Intent that the registered PendingIntent sends;
 * extractResult reads it back.
 */
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityRecognitionResult implements Serializable {
	public static final String EXTRA_ACTIVITY_RESULT = "com.google.android.gms.location.EXTRA_ACTIVITY_RESULT";

	private final ArrayList<DetectedActivity> probableActivities;

	public ActivityRecognitionResult(List<DetectedActivity> probableActivities) {
		this.probableActivities = new ArrayList<DetectedActivity>(probableActivities);
	}

	public static ActivityRecognitionResult extractResult(Intent intent) {
		return (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA_ACTIVITY_RESULT);
	}

	/** The detected activity with the highest confidence; the first one on a tie. */
	public DetectedActivity getMostProbableActivity() {
		DetectedActivity best = null;
		for (DetectedActivity activity : probableActivities) {
			if (best == null || activity.getConfidence() > best.getConfidence()) {
				best = activity;
			}
		}
		return best;
	}

	public List<DetectedActivity> getProbableActivities() {
		return probableActivities;
	}
}
