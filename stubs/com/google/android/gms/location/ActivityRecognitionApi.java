/*
 * Stand-in for Google Play services' ActivityRecognitionApi (see README: stubs/): the client keeps
 * the PendingIntent that detections are sent to, as the device would, until it is removed.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

public class ActivityRecognitionApi {

	public void requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis,
			PendingIntent callbackIntent) {
		client.activityUpdates = callbackIntent;
	}

	public void removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
		if (callbackIntent.equals(client.activityUpdates)) {
			client.activityUpdates = null;
		}
	}
}
