/*
 * Stand-in for Google Play services' ActivityRecognition entry point (see README: stubs/).
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class ActivityRecognition {
	public static final Api API = new Api();
	public static final ActivityRecognitionApi ActivityRecognitionApi = new ActivityRecognitionApi();

	private ActivityRecognition() {
	}
}
