/*
 * Stand-in for Google Mobile Ads' AdRequest, which no registry here serves in a form that runs.
 * It carries nothing: the stand-in asks no ad server.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
