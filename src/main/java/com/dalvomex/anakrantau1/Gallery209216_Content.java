/*
 * Shows one gallery photo at full size. onCreate reads the tapped position from the intent, builds
 * the asset path from the photo file array and asks the shared ThumbnailLoader for that path. A
 * cached image is shown at once. Otherwise the view's tag holds the path, so the loader's callback
 * fills the view when the background decode finishes. The up arrow appears when the parent class
 * array names a screen other than this one.
 */
package com.dalvomex.anakrantau1;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/** The detail screen of the gallery: the whole photo at the position tapped in the index. */
public class Gallery209216_Content extends AndromoActivity {
    private static final AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setToolbarTitle(R.string.Gallery209216_activity_title);
        // Without the extra, position 0 opens the first photo; a position past the end of the
        // array throws.
        final int index = this.getIntent().getIntExtra("index_position", 0);
        final String assetPath = "Gallery209216" + "/" + "gallery_1004863_656757_209216" + "/"
                + this.getResources().getStringArray(R.array.Gallery209216_photo_files)[index];
        final ImageView photo = this.findViewById(R.id.photo);
        photo.setTag(assetPath);
        final BitmapDrawable drawable = ThumbnailLoader.getInstance(this).loadThumbnail(assetPath, new ThumbnailLoadCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // Clearing the tag makes a later callback for this path leave the view alone.
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_detail_main);
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isParentReachable() {
        return Gallery209216_Content.navigationHelper.canReachParent(this, "material");
    }

    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }
}
