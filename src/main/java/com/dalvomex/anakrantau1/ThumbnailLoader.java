package com.dalvomex.anakrantau1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's one loader of images from its assets, with a cache of those already decoded. */
public class ThumbnailLoader {
    private static ThumbnailLoader instance;
    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThumbnailLoader(final Context context) {
        this.resources = context.getApplicationContext().getResources();
    }

    public static synchronized ThumbnailLoader getInstance(final Context context) {
        if (instance == null) {
            instance = new ThumbnailLoader(context);
        }
        return instance;
    }

    /**
     * Returns the cached image at once. Otherwise decodes the asset off the main thread, caches it
     * and hands it to the callback on the main thread, and returns null.
     */
    public BitmapDrawable loadThumbnail(final String assetPath, final ThumbnailLoadCallback callback) {
        final BitmapDrawable cached = this.cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        this.executor.execute(new Runnable() {
            public void run() {
                try (InputStream in = ThumbnailLoader.this.resources.getAssets().open(assetPath)) {
                    final BitmapDrawable drawable = new BitmapDrawable(ThumbnailLoader.this.resources, BitmapFactory.decodeStream(in));
                    ThumbnailLoader.this.cache.put(assetPath, drawable);
                    ThumbnailLoader.this.mainHandler.post(new Runnable() {
                        public void run() {
                            callback.onThumbnailLoaded(drawable);
                        }
                    });
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        });
        return null;
    }
}
