package com.dalvomex.anakrantau1;

import android.os.Build;

/** What this device cannot do, read from the device alone. */
public final class DeviceCheck {
    private DeviceCheck() {
    }

    /** WallpaperManager came with API level 5: an older Android cannot set a wallpaper. */
    public static boolean isWallpaperBlocked() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
