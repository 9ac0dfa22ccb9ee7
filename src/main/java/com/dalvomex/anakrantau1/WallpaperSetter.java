package com.dalvomex.anakrantau1;

import android.app.Activity;
import android.content.Intent;

/** How the app sets a wallpaper: through the system's "set as" chooser, with no fallback of its own. */
public final class WallpaperSetter {
    private WallpaperSetter() {
    }

    public static boolean useChooser() {
        return true;
    }

    public static boolean hasFallback() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void runFallback(final Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null));
    }
}
