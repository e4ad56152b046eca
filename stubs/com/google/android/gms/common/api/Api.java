/*
 * Stand-in for Google Play services' Api token (see README: stubs/): names the service a
 * GoogleApiClient is built for.
 */
package com.google.android.gms.common.api;

public final class Api {
	final String name;

	public Api(String name) {
		this.name = name;
	}
}
