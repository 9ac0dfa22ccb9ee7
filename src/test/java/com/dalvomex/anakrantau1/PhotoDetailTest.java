/*
 * Tests the path from the index to the detail screen and back. For the second and third cells, it
 * clicks the cell and checks that the started intent targets Gallery209216_Content and resolves in
 * the manifest. It then builds that detail activity from the intent, waits for its photo and
 * compares the width and centre colour with that photo's COLOURS entry. Finally it checks that the
 * up arrow shows, and that pressing it starts the index and finishes the detail screen.
 */
package com.dalvomex.anakrantau1;

import static com.dalvomex.anakrantau1.GalleryIndexTest.COLOURS;
import static com.dalvomex.anakrantau1.GalleryIndexTest.assertColour;
import static com.dalvomex.anakrantau1.GalleryIndexTest.awaitImages;
import static com.dalvomex.anakrantau1.GalleryIndexTest.centreColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDetailTest {

    @Test
    public void tapOpensThatPhotoAndUpReturnsToIndex() throws Exception {
        final Gallery209216 index = GalleryIndexTest.launch();
        final RecyclerView recycler = index.findViewById(R.id.recycler);
        // Positions 1 and 2 only. getNextStartedActivity takes each started intent off the queue
        // before the next click.
        for (int position = 1; position < 3; position++) {
            recycler.getChildAt(position).performClick();
            final Intent opened = shadowOf(index).getNextStartedActivity();
            assertEquals(Gallery209216_Content.class.getName(), opened.getComponent().getClassName());
            assertNotNull("not in the manifest", index.getPackageManager().resolveActivity(opened, 0));

            // Built from the very intent the click started, so its index_position extra chooses
            // the photo.
            final Gallery209216_Content detail = Robolectric.buildActivity(Gallery209216_Content.class, opened).setup().get();
            assertEquals("Birds Wallpaper", detail.getSupportActionBar().getTitle().toString());
            final ImageView photo = detail.findViewById(R.id.photo);
            awaitImages(photo);
            // The full photo (96 wide), not its 32-pixel index thumbnail.
            assertEquals(96, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
            assertColour(COLOURS[position], centreColour(photo));

            assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            shadowOf(detail).clickMenuItem(android.R.id.home);
            // Up resolves its parent from the detail screen's parent class array, which must give
            // the index class.
            assertEquals(Gallery209216.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
            assertTrue(detail.isFinishing());
        }
    }
}
