package com.dalvomex.anakrantau1;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image on its view, unless the view has been bound to another path meanwhile: the
 * view's tag names the path it still waits for.
 */
public class ThumbnailLoadCallback {
    private final ImageView imageView;
    private final String assetPath;

    public ThumbnailLoadCallback(final ImageView imageView, final String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    void onThumbnailLoaded(final BitmapDrawable drawable) {
        if (this.assetPath.equals(this.imageView.getTag())) {
            this.imageView.setImageDrawable(drawable);
            this.imageView.setTag(null);
        }
    }
}
