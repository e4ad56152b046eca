/*
 * Stand-in for Google Play services' ConnectionResult (see README: stubs/). The Play services app
 * and the device's sensors can't be had here; this stand-in's client always connects, so no
 * failure result is ever made.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
