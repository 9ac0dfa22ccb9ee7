package com.dalvomex.anakrantau1;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not rebuilt here: it shows no ad and leaves the ad slot
 * empty.
 */
public final class AdLoader {
    private AdLoader() {
    }

    public static void loadAd(final Activity activity, final LinearLayout adLayout) {
    }
}
