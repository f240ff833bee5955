/*
 * Stand-in for the Google Mobile Ads SDK's NetworkExtras marker interface, which is not served
 * here.
 */
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
