/*
 * Stand-in for Google Play services' Api token (see README: stubs/): names the service a
 * GoogleApiClient is built for. The stand-in client serves activity recognition only.
 */
package com.google.android.gms.common.api;

public final class Api {
}
