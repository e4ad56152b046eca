/*
 * Stand-in for Google Play services' GoogleApiClient (see README: stubs/). The real client only
 * forwards to the Play services app on a device. Here connect() reports onConnected to the
 * registered callbacks, disconnect() stops the client, and the PendingIntent given to
 * requestActivityUpdates is kept, as Play services keeps it, until removeActivityUpdates.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	final List<ConnectionCallbacks> callbacks;
	boolean connected;
	/** Where detected activities go; null when none were asked for or they were removed. */
	public PendingIntent activityUpdates;

	GoogleApiClient(Builder builder) {
		callbacks = builder.callbacks;
	}

	public void connect() {
		if (connected) {
			return;
		}
		connected = true;
		for (ConnectionCallbacks callback : callbacks) {
			callback.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public static final class Builder {
		final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
			callbacks.add(callback);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
