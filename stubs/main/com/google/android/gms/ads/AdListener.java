/*
 * Stand-in for the ad service's AdListener: told when a stand-in ad has loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
