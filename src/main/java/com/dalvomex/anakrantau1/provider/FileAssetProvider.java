/*
 * Opens bundled assets as file descriptors for content URIs that other apps pass in. Querying,
 * typing, inserting, deleting and updating all do nothing and return null or zero.
 */
package com.dalvomex.anakrantau1.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/** Lets other apps read this app's assets: the URI's path names the asset. */
public class FileAssetProvider extends ContentProvider {

    public boolean onCreate() {
        return true;
    }

    public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
        try {
            // Dropping the first character strips the path's leading slash, so a URI path
            // "/img/a.jpg" opens asset "img/a.jpg". openFd only works for assets stored
            // uncompressed in the package.
            return this.getContext().getAssets().openFd(uri.getPath().substring(1));
        }
        catch (IOException ex) {
            // Any asset failure is rethrown as FileNotFoundException, the only checked exception
            // this method may throw, and the message keeps the URI.
            throw new FileNotFoundException(uri + ": " + ex.getMessage());
        }
    }

    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return null;
    }

    /**
     * Returning null reports no MIME type for any URI.
     */
    public String getType(final Uri uri) {
        return null;
    }

    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }
}
