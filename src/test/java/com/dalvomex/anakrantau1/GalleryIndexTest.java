/*
 * Tests the gallery index under Robolectric, with native graphics so that decoded bitmaps hold
 * real pixels. launch resolves the package's launcher intent, loads the class it names and builds
 * that activity through setup, so the manifest, not the test, picks the screen. The other test
 * classes reuse launch and the helpers. awaitImages waits for the background decodes, and
 * centreColour lets a test check a photo by its middle pixel against the COLOURS of the red, green
 * and blue assets.
 */
package com.dalvomex.anakrantau1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as a launcher does: the MAIN/LAUNCHER screen of the manifest. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryIndexTest {
    /** The solid colours of the red, green and blue photos, in the order of the photo arrays. */
    static final int[] COLOURS = { 0xD32F2F, 0x388E3C, 0x1976D2 };

    static Gallery209216 launch() throws Exception {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalvomex.anakrantau1");
        // If the launcher class is not Gallery209216, asSubclass throws a ClassCastException.
        final Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        return (Gallery209216) Robolectric.buildActivity(launcher.asSubclass(Gallery209216.class), launch).setup().get();
    }

    /** Runs the main looper until the background decodes have reached their views. */
    static void awaitImages(final ImageView... views) throws InterruptedException {
        // Tries up to 200 rounds of 10 ms, about two seconds. When time runs out it returns
        // without failing, and the caller's assertions then catch the empty view.
        for (int tries = 0; tries < 200; tries++) {
            // Idling the main looper runs the callbacks that the loader's background thread has
            // posted to it.
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = true;
            for (final ImageView view : views) {
                all &= view.getDrawable() != null;
            }
            if (all) {
                return;
            }
            Thread.sleep(10);
        }
    }

    static int centreColour(final ImageView view) {
        final android.graphics.Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The mask drops the alpha byte, so the result compares directly with the 24-bit COLOURS
        // values.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF;
    }

    @Test
    public void launcherShowsTitleAndOneThumbnailPerPhoto() throws Exception {
        final Gallery209216 activity = launch();
        assertEquals("Birds Wallpaper", activity.getSupportActionBar().getTitle().toString());
        assertFalse((activity.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);

        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Robolectric's screen is 320x470: a third of 320 is 106, 320/106 rounds up to 4 columns.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // One child per photo: three assets, so three cells.
        assertEquals(3, recycler.getChildCount());
        final ImageView[] cells = new ImageView[3];
        for (int i = 0; i < 3; i++) {
            cells[i] = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(80, cells[i].getLayoutParams().width);
        }
        awaitImages(cells);
        for (int i = 0; i < 3; i++) {
            assertEquals(32, ((BitmapDrawable) cells[i].getDrawable()).getBitmap().getWidth());
            // Cell i must show photo i, so the index keeps the order of the photo array.
            assertColour(COLOURS[i], centreColour(cells[i]));
        }
    }

    /** JPEG may shift a solid colour by a few steps per channel. */
    static void assertColour(final int expected, final int actual) {
        // shift takes the values 0, 8 and 16, so blue, green and red are checked in turn. For
        // example, expected 0xD32F2F against actual 0xD02F31 differs by 3 in red and 2 in blue,
        // both within the tolerance of 8.
        for (int shift = 0; shift < 24; shift += 8) {
            final int difference = Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF));
            if (difference > 8) {
                throw new AssertionError(String.format("expected #%06X, was #%06X", expected, actual));
            }
        }
    }
}
