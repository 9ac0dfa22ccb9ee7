/*
 * Shows a grid of photo thumbnails packaged as app assets, opens a detail screen when one is
 * tapped, and offers set-as-wallpaper and share actions from a long-press context menu. onCreate
 * sizes square thumbnails from the display and wires up a GalleryAdapter whose view holders send
 * taps back through openDetail and build the context menu. Each menu item carries the adapter
 * position as its item id and the action as its group id, and onContextItemSelected decodes both.
 * Setting a wallpaper first needs storage write permission, and the chosen position is kept in
 * selectedPosition while the permission request is pending. The wallpaperSetPending flag links
 * direct wallpaper writes to a broadcast receiver that confirms success with a toast.
 */
package com.dalvomex.anakrantau1;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery209216 extends AndromoActivity implements PhotoClickListener {
    private static AndromoActivity.NavigationHelper navigationHelper;
    /**
     * Static flags shared by the activity and the static view holder class; they decide whether a
     * context menu is attached and which items it lists. canSetWallpaper is the negation of the
     * device check, made once when the class loads.
     */
    private static boolean canSetWallpaper = !DeviceCheck.isWallpaperBlocked();
    private static boolean canShare = true;
    int themeId = -1;
    /**
     * Raised just before the wallpaper is written directly through WallpaperManager, and cleared
     * on failure or when the change broadcast arrives. The success toast therefore follows only
     * this activity's own direct writes.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a vertical list.
     */
    private int layoutType = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Request code for the storage permission; onRequestPermissionsResult acts only on code 2, the
     * value stored before each request.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo picked for wallpaper, kept so the permission result callback
     * can finish the action.
     */
    private int selectedPosition;
    GalleryAdapter galleryAdapter;
    private int lastIndex = -1;

    static {
        navigationHelper = new AndromoActivity.NavigationHelper();
    }

    /**
     * Builds a photo's asset path from the photo_files string array. An empty entry yields an
     * empty string, which callers treat as no photo, and an index beyond the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(final int index) {
        final String[] photoFiles = this.getResources().getStringArray(R.array.Gallery209216_photo_files);
        if (!"".equals(photoFiles[index])) {
            return "Gallery209216" + "/" + "gallery_1004863_656757_209216" + "/" + photoFiles[index];
        }
        return "";
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        final IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperChangedReceiver, filter);
        // The theme is resolved only while themeId still holds its -1 default.
        if (this.themeId == -1) {
            this.themeId = ThemeResolver.resolveThemeId(this);
        }
        this.setToolbarTitle(R.string.Gallery209216_activity_title);
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            final Display defaultDisplay = ((WindowManager) this.getSystemService("window")).getDefaultDisplay();
            // Thumbnails start at a third of the shorter side, then the column count is rounded up
            // so the columns fill the width exactly. For 1000x1920: min(333, 640) = 333, 1000 /
            // 333 = 3, 3 < 3.003 so 4 columns, and thumbnails become 1000 / 4 = 250 px. For
            // 1080x1920 the division is exact, giving 3 columns of 360 px; in landscape 1920x1080
            // it gives 6 columns of 320 px.
            this.thumbnailSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.spanCount = defaultDisplay.getWidth() / this.thumbnailSize;
            // Comparing the integer count with the exact quotient detects a remainder, which means
            // a partial column would be left over.
            if (this.spanCount < (double) defaultDisplay.getWidth() / this.thumbnailSize) {
                ++this.spanCount;
            }
            this.thumbnailSize = defaultDisplay.getWidth() / this.spanCount;
            this.recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = null;
            switch (this.layoutType) {
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                }
            }
            this.layoutManager = layoutManager;
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The activity passes itself as the PhotoClickListener, so thumbnail taps come back to
            // openDetail.
            this.galleryAdapter = new GalleryAdapter(this, this.thumbnailSize, this);
            if (this.layoutType == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.galleryAdapter);
        }
        // The ad is loaded into contentAdLayout here and loaded again from onDelayedAdLoad.
        AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout));
    }

    protected boolean isParentReachable() {
        return Gallery209216.navigationHelper.canReachParent(this, "material");
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery209216_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperChangedReceiver);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    private Uri copyPhotoToGallery(final int index, final boolean asWallpaper) {
        final String photoPath = this.getPhotoPath(index);
        File file = null;
        if (photoPath != "") {
            final Uri parse = Uri.parse(photoPath);
            if (parse != null) {
                String lastPathSegment = parse.getLastPathSegment();
                // The extension keeps its dot: "bird.png" gives ".png".
                String substring = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                if (asWallpaper) {
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        lastPathSegment = "wallpaper";
                        substring = ".jpg";
                    }
                    else {
                        substring = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                        lastPathSegment = "wallpaper";
                    }
                }
                else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    lastPathSegment = "image";
                    substring = ".jpg";
                }
                File directory;
                // Below API 8 the public Pictures lookup is not available, so the same subfolder
                // path is built by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Birds Wallpaper");
                }
                else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Birds Wallpaper");
                }
                // If the folder cannot be created, the problem surfaces later as an IOException
                // when the output file is opened, and the method then returns null.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String uriFile = directory.getAbsolutePath();
                if (uriFile != null) {
                    uriFile = uniqueFileUrl(uriFile, lastPathSegment, substring);
                }
                Uri parse2 = null;
                if (uriFile != null) {
                    parse2 = Uri.parse(uriFile);
                    if (parse2 != null) {
                        file = new File(parse2.getPath());
                    }
                }
                if (file != null) {
                    try {
                        final AssetFileDescriptor fdInput = this.getResources().getAssets().openFd(photoPath);
                        copyStream(fdInput, file);
                        // The scan makes the copy known to MediaStore, which applyAsWallpaper
                        // queries right after this returns.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", parse2));
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }
                return parse2;
            }
        }
        return null;
    }

    // Appends an increasing counter to the base name until no file with that name exists.
    private static String uniqueFileUrl(final String directory, final String baseName, final String extension) {
        String fileName = baseName + extension;
        File file;
        int n;
        for (file = new File(directory, fileName), n = 0; file.exists(); file = new File(directory, fileName)) {
            fileName = baseName + ++n + extension;
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies the whole asset into destination in 8 KB chunks through buffered streams. Errors are
     * printed and rethrown. Both streams are closed in finally, input first, and an exception
     * thrown while closing is also rethrown; it takes the place of any exception already
     * propagating.
     */
    private static void copyStream(final AssetFileDescriptor fd, final File destination) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            final byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(fd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destination));
            while (true) {
                final int read = inputStream.read(buffer);
                // read returns -1 at the end of the stream; any other count is written out as is,
                // so a short final chunk is copied exactly.
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
                throw ex2;
            }
        }
    }

    /**
     * Sets photo n as the wallpaper and does nothing when canSetWallpaper is false. Below API 9,
     * unless WallpaperSetter.useChooser() is true, the asset stream goes straight to
     * WallpaperManager. Otherwise the photo is copied to public storage, given a MediaStore
     * content Uri and offered to other apps through an ATTACH_DATA chooser. If no app handles it,
     * WallpaperSetter's fallback runs if there is one; otherwise the asset is written directly.
     */
    private void applyAsWallpaper(final int n) {
        if (!Gallery209216.canSetWallpaper) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSetter.useChooser()) {
            // Older devices set the wallpaper directly from the asset.
            final String photoPath = this.getPhotoPath(n);
            if (photoPath != "") {
                try {
                    // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast finds
                    // it set. On IOException it is cleared and a failure toast is shown instead.
                    this.wallpaperSetPending = true;
                    final InputStream open2 = this.getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(open2);
                    }
                    finally {
                        // The asset stream is closed whether or not setStream succeeds.
                        open2.close();
                    }
                    this.getActivityTitleForAnalytics();
                    return;
                }
                catch (IOException ex3) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            return;
        }
        if (Gallery209216.canSetWallpaper) {
            final String photoPath = this.getPhotoPath(n);
            if (photoPath != "") {
                final Uri copyUri = this.copyPhotoToGallery(n, true);
                if (copyUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                // The copy's absolute path is matched against the MediaStore _data column to find
                // an existing row id.
                final File file = new File(copyUri.getPath());
                final String absolutePath = file.getAbsolutePath();
                final ContentResolver contentResolver = this.getContentResolver();
                final String[] projection = { "_id" };
                final String selection = "_data=? ";
                final String[] selectionArgs = { absolutePath };
                final Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                Uri imageUri = null;
                if (query != null && query.moveToFirst()) {
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(query.getInt(query.getColumnIndex("_id"))));
                }
                else if (file.exists()) {
                    final ContentValues contentValues = new ContentValues();
                    contentValues.put("_data", absolutePath);
                    imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                }
                // The cursor is closed whether or not a row was found.
                if (query != null) {
                    query.close();
                }
                if (imageUri != null) {
                    final Intent setData = new Intent("android.intent.action.ATTACH_DATA").setDataAndType(imageUri, "image/*");
                    setData.putExtra("mimeType", "image/*");
                    // The chosen app may read and write the content URI.
                    setData.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent createChooser = Intent.createChooser(setData, this.getString(R.string.set_as_chooser_title));
                    createChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();
                    try {
                        this.startActivity(createChooser);
                        return;
                    }
                    catch (ActivityNotFoundException ex2) {
                        if (WallpaperSetter.hasFallback()) {
                            WallpaperSetter.runFallback(this);
                            return;
                        }
                        try {
                            if (photoPath != "") {
                                try {
                                    this.wallpaperSetPending = true;
                                    final InputStream open = this.getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(open);
                                    }
                                    finally {
                                        open.close();
                                    }
                                    this.getActivityTitleForAnalytics();
                                }
                                catch (IOException ex) {
                                    this.wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (NullPointerException ex3) {}
                    }
                }
            }
        }
    }

    @Override
    public final void openDetail(final int n) {
        try {
            final Class<?> forName = Class.forName("com.dalvomex.anakrantau1.Gallery209216_Content");
            final Intent intent = new Intent(this, forName);
            // An instance of the detail screen already in the task is brought forward and the
            // activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", n);
            ActivityNavigator.start(this, intent);
        }
        catch (ClassNotFoundException ex) {}
    }

    /**
     * Decodes items from the thumbnail context menu: the item id is the adapter position and the
     * group id is the action, with 1 for wallpaper and 3 for share. An item id of NO_POSITION (-1)
     * comes from a holder no longer bound to an item and is passed to super. Group 2 is consumed
     * with no action.
     */
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(menuItem);
        }
        switch (menuItem.getGroupId()) {
            default: {
                return super.onContextItemSelected(menuItem);
            }
            case 3: {
                if (Gallery209216.canShare) {
                    Intent intent = null;
                    if (Gallery209216.canShare) {
                        // Shares through a content Uri built from the provider authority followed
                        // by the asset path, wrapped in a chooser, with the type declared as
                        // image/jpeg. An empty path leaves intent null, so nothing starts, but the
                        // item still counts as handled.
                        intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/jpeg");
                        final String photoPath = this.getPhotoPath(itemId);
                        if (photoPath != "") {
                            intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.dalvomex.anakrantau1.provider.FileAssetProvider/" + photoPath));
                            intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                        }
                        else {
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        this.startActivity(intent);
                        return true;
                    }
                }
                return true;
            }
            case 2: {
                return true;
            }
            case 1: {
                if (Gallery209216.canSetWallpaper) {
                    // The request code and position are stored before asking so
                    // onRequestPermissionsResult can resume the action. When the permission is
                    // already granted, the wallpaper is applied at once.
                    this.permissionRequestCode = 2;
                    this.selectedPosition = itemId;
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // After an earlier denial an explanation dialog comes first; OK requests
                        // the permission, and Cancel closes the dialog without asking.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            final String str = this.getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(final DialogInterface dialogInterface, final int n) {
                                    switch (n) {
                                        // The permission is requested only on the positive button.
                                        case DialogInterface.BUTTON_POSITIVE: {
                                            ActivityCompat.requestPermissions(Gallery209216.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Gallery209216.this.permissionRequestCode);
                                        }
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(str).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                            return true;
                        }
                        ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, this.permissionRequestCode);
                        return true;
                    }
                    else {
                        this.applyAsWallpaper(this.selectedPosition);
                    }
                }
                return true;
            }
        }
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout));
    }

    /**
     * Only request code 2 is handled here; other codes go to super. An empty grantResults array,
     * from an interrupted request, or a denial leaves the wallpaper unset with no message.
     */
    public void onRequestPermissionsResult(final int n, final String[] permissions, final int[] grantResults) {
        if (n != 2) {
            super.onRequestPermissionsResult(n, permissions, grantResults);
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.applyAsWallpaper(this.selectedPosition);
        }
    }

    /**
     * Supplies one square thumbnail per entry of the photo_index_files array. That array is
     * separate from the photo_files array the activity uses for full-size photos, and both are
     * read with the same position. Bitmaps come from the shared ThumbnailLoader instance.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ThumbnailViewHolder>
    {
        Resources resources;
        String[] photoFiles;
        int photoArrayRes;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        private ThumbnailLoader thumbnailLoader;
        private PhotoClickListener clickListener;

        public GalleryAdapter(final Context context, final int thumbnailSize, final PhotoClickListener clickListener) {
            this.photoArrayRes = R.array.Gallery209216_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.thumbnailLoader = ThumbnailLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoArrayRes);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        public final ThumbnailViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
            return new ThumbnailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false), this.thumbnailSize, this.clickListener);
        }

        public final void onBindViewHolder(final ThumbnailViewHolder thumbnailViewHolder, final int n) {
            if (thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null) {
                // The tag holds the requested path while no drawable is set. A drawable returned
                // at once is shown and the tag is cleared; otherwise the callback is given the
                // view and the path. Each bind of a recycled holder overwrites the tag.
                final String assetPath = "Gallery209216" + "/" + "gallery_1004863_656757_209216" + "/" + this.photoFiles[n];
                final ThumbnailLoadCallback thumbnailLoadCallback = new ThumbnailLoadCallback(thumbnailViewHolder.thumbnail, assetPath);
                thumbnailViewHolder.thumbnail.setTag(assetPath);
                final BitmapDrawable thumbnail = this.thumbnailLoader.loadThumbnail(assetPath, thumbnailLoadCallback);
                if (thumbnail != null) {
                    thumbnailViewHolder.thumbnail.setImageDrawable(thumbnail);
                    thumbnailViewHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Positions sent to openDetail and to the context menu range over this array's length.
         */
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        /**
         * Sizes its thumbnail to size by size pixels and forwards taps and long-press menus. The
         * menu listener is attached only when at least one action is enabled, so with both off a
         * long press shows no menu.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail;
            private PhotoClickListener clickListener;

            public ThumbnailViewHolder(final View view, final int size, final PhotoClickListener clickListener) {
                super(view);
                this.clickListener = clickListener;
                view.setOnClickListener(this);
                if (Gallery209216.canSetWallpaper || Gallery209216.canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            public final void onClick(final View view) {
                if (this.clickListener != null) {
                    // getAdapterPosition can return NO_POSITION (-1) while the holder is unbound;
                    // the value is passed to openDetail unchanged.
                    this.clickListener.openDetail(this.getAdapterPosition());
                }
            }

            public final void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
                final int adapterPosition = this.getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                // Group ids 1 and 3 must match the cases in onContextItemSelected, and the
                // position travels as the item id.
                if (Gallery209216.canSetWallpaper) {
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery209216.canShare) {
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Reacts to WALLPAPER_CHANGED by showing the success toast only when a direct write raised
     * wallpaperSetPending, then clears the flag so one write gives one toast. Wallpaper changes
     * made through the chooser path never raise the flag, so they show nothing.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        public final void onReceive(final Context context, final Intent intent) {
            if (Gallery209216.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery209216.this.wallpaperSetPending = false;
            }
        }
    }
}
