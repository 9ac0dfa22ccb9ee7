/*
 * Returns a theme resource id. For an activity it is the theme that PackageManager reports for
 * that component; for any other context, or when the lookup fails, it is the application's theme
 * from its ApplicationInfo.
 */
package com.dalvomex.anakrantau1;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/** Finds the theme that the manifest gives a screen, or else the app. */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    public static int resolveThemeId(final Context context) {
        if (context instanceof Activity) {
            try {
                return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            }
            catch (PackageManager.NameNotFoundException ex) {
                // A failed lookup is only logged, and control falls through to the application
                // theme.
                ex.printStackTrace();
            }
        }
        return context.getApplicationInfo().theme;
    }
}
