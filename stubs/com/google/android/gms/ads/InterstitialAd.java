/*
 * Stand-in for Google Mobile Ads' full-screen ad. No network and no ad content: loadAd leaves one
 * ad loaded, and show() takes it, so isLoaded() is false until the next loadAd.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        // Set at once, whereas the library finishes loading asynchronously.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
