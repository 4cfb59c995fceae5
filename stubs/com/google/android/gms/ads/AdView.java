/*
 * Stand-in for Google Mobile Ads' banner view: a plain view that layouts inflate. It loads and
 * shows no ad content.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, whereas the library starts loading a banner here.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
