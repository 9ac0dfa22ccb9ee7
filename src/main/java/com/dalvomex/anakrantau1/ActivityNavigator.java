/*
 * Starts a screen from the given activity by handing the intent to Activity.startActivity; the
 * class has no instances.
 */
package com.dalvomex.anakrantau1;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void start(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }
}
