/*
 * Stand-in for the ads SDK's AdListener. Ads are not rebuilt: no ad ever calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad is closed. */
    public void onAdClosed() {
    }
}
