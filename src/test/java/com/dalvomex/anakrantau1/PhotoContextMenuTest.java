/*
 * Tests the index's long-press menu. Each test launches the index through GalleryIndexTest.launch,
 * builds a cell's context menu, picks the entry of one group and passes it to
 * onContextItemSelected. It then reads what Robolectric's shadows recorded: started chooser
 * intents, permission requests, files under Pictures, media-store inserts and toasts. Sharing is
 * checked to go through FileAssetProvider byte for byte. Setting a wallpaper is checked to need
 * the storage permission, copy the photo under a free name, register it with the media store and
 * offer a chooser. When no activity takes the chooser, the app falls back to WallpaperManager.
 */
package com.dalvomex.anakrantau1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoContextMenuTest {
    /**
     * The permission the wallpaper entry asks for before it writes a copy to shared storage.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The asset folder of the photos, which is also the path after the provider's authority in
     * share URIs.
     */
    private static final String FOLDER = "Gallery209216/gallery_1004863_656757_209216/";
    /**
     * Menu group ids: group 1 sets a wallpaper and group 3 shares, and each entry's item id is the
     * cell's position, as choose checks.
     */
    private static final int WALLPAPER = 1;
    private static final int SHARE = 3;
    private Gallery209216 activity;
    private File copies;

    @Before
    public void launch() throws Exception {
        this.activity = GalleryIndexTest.launch();
        // Where the copies are expected: a folder named after the app title inside the public
        // Pictures directory.
        this.copies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Birds Wallpaper");
    }

    /** Long-presses the cell and chooses the menu entry of that group. */
    private boolean choose(final int position, final int group) {
        final RecyclerView recycler = this.activity.findViewById(R.id.recycler);
        final ContextMenuBuilder menu = new ContextMenuBuilder(this.activity);
        // createContextMenu fills the builder as a long press would, without needing a touch
        // event.
        recycler.getChildAt(position).createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                assertEquals(position, item.getItemId());
                return this.activity.onContextItemSelected(item);
            }
        }
        // Reached when the cell's menu has no entry in that group.
        throw new AssertionError("no menu entry in group " + group);
    }

    private static byte[] read(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, and each pass copies only the n bytes just
        // read.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // The stream is closed here, so callers can pass a freshly opened stream inline.
        in.close();
        return out.toByteArray();
    }

    private byte[] asset(final String name) throws IOException {
        return read(this.activity.getAssets().open(FOLDER + name));
    }

    private Intent nextChooserTarget() {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts.
        final Intent chooser = shadowOf(this.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void shareSendsTheAssetThroughTheProvider() throws Exception {
        assertTrue(this.choose(1, SHARE));
        final Intent send = this.nextChooserTarget();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path is the asset path, which FileAssetProvider strips of its leading slash to
        // open the asset. The bytes read back through the resolver must equal the asset's own
        // bytes.
        assertEquals("content://com.dalvomex.anakrantau1.provider.FileAssetProvider/" + FOLDER + "bird_green.jpg", stream.toString());
        assertArrayEquals(this.asset("bird_green.jpg"), read(this.activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void wallpaperCopiesEachPhotoUnderAFreeNameAndOffersTheChooser() throws Exception {
        // With the permission already granted, the copy happens at once, with no request.
        shadowOf(this.activity.getApplication()).grantPermissions(STORAGE);
        assertTrue(this.choose(0, WALLPAPER));
        assertEquals(Intent.ACTION_ATTACH_DATA, this.nextChooserTarget().getAction());
        assertTrue(this.choose(2, WALLPAPER));
        final Intent attach = this.nextChooserTarget();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());

        // The first copy takes wallpaper.jpg. The second finds that name taken and gets
        // wallpaper1.jpg instead of overwriting it.
        final File first = new File(this.copies, "wallpaper.jpg");
        final File second = new File(this.copies, "wallpaper1.jpg");
        assertArrayEquals(this.asset("bird_red.jpg"), read(new FileInputStream(first)));
        assertArrayEquals(this.asset("bird_blue.jpg"), read(new FileInputStream(second)));
        // The first copy is announced to the media scanner by a broadcast.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(this.activity.getApplication()).getBroadcastIntents().get(0).getAction());
        // Insert 1 is the media-store row of the second copy, and its _data column holds that
        // file's path.
        final ShadowContentResolver.InsertStatement row = shadowOf(this.activity.getContentResolver()).getInsertStatements().get(1);
        assertEquals(second.getAbsolutePath(), row.getContentValues().getAsString("_data"));
        // The attach intent points at the new row under the external images URI.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void wallpaperReusesTheMediaStoreRowOfTheCopy() {
        shadowOf(this.activity.getApplication()).grantPermissions(STORAGE);
        // The cursor makes the media-store lookup find a row with id 7, so the existing row is
        // reused.
        shadowOf(this.activity.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            public boolean moveToFirst() {
                return true;
            }

            public int getColumnIndex(final String column) {
                return 0;
            }

            public int getInt(final int column) {
                return 7;
            }

            public void close() {
            }
        });
        assertTrue(this.choose(0, WALLPAPER));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7", this.nextChooserTarget().getData().toString());
        // No insert was made, because the row found by the query was used.
        assertTrue(shadowOf(this.activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void permissionIsRequestedFirstAndOnlyAGrantCopies() {
        // Without a grant, the wallpaper entry requests the permission with request code 2 instead
        // of copying.
        assertTrue(this.choose(1, WALLPAPER));
        final ShadowActivity.PermissionsRequest request = shadowOf(this.activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] { STORAGE }, request.requestedPermissions);

        // -1 is PERMISSION_DENIED, and an empty result array is an interrupted request; neither
        // may write the copy.
        this.activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { -1 });
        assertFalse(new File(this.copies, "wallpaper.jpg").exists());
        this.activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        assertFalse(new File(this.copies, "wallpaper.jpg").exists());

        // 0 is PERMISSION_GRANTED, and it runs the copy that was waiting for the grant.
        this.activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] { 0 });
        assertTrue(new File(this.copies, "wallpaper.jpg").exists());
    }

    @Test
    public void rationaleDialogRequestsOnlyOnItsPositiveButton() {
        // When a rationale should be shown, the wallpaper entry opens a dialog before any request
        // is made.
        shadowOf(this.activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        assertTrue(this.choose(1, WALLPAPER));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the looper lets the click handling finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(this.activity).getLastRequestedPermission());

        // A new choice shows the dialog again, and only its positive button leads to the request
        // with code 2.
        assertTrue(this.choose(1, WALLPAPER));
        dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(this.activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void refusedChooserSetsTheWallpaperAndOnlyOurChangeToasts() throws Exception {
        shadowOf(this.activity.getApplication()).grantPermissions(STORAGE);
        // A wallpaper change sent before any choice must not show a toast, so the toast follows
        // only changes the app itself started.
        final Intent changed = new Intent("android.intent.action.WALLPAPER_CHANGED");
        this.activity.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // checkActivities(true) makes starting an activity that nothing resolves throw. The
        // chooser is therefore refused, and the app sets the wallpaper through WallpaperManager
        // itself.
        shadowOf(this.activity.getApplication()).checkActivities(true);
        assertTrue(this.choose(2, WALLPAPER));
        // The shadow WallpaperManager records the bitmap set as the system wallpaper.
        assertTrue(shadowOf(WallpaperManager.getInstance(this.activity)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        this.activity.sendBroadcast(changed);
        shadowOf(Looper.getMainLooper()).idle();
        // After the app's own change, the same broadcast now shows the success toast.
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
