/*
 * Robolectric tests of the photo picker. A ContentProvider registered under MediaStore's authority
 * answers the picker's image queries from an in-memory SQLite table. Before each test, setUp
 * inserts three images in two buckets. openCameraFolder goes through PhotoFolderActivity to the
 * Camera folder and builds PickPhotoActivity from the intent it starts. tick toggles one image and
 * confirm reads the returned paths. In the Camera folder, position 0 holds a.jpg and position 1
 * holds c.jpg.
 */
package com.fenbevia.zhongzhi.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.TestSupport;
import com.fenbevia.zhongzhi.bean.ImageFolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoActivityTest {

    /** The device's image table: MediaStore's columns in a SQLite table behind the "media" authority. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            // A null path gives an in-memory database, so each provider instance starts empty.
            db = SQLiteDatabase.create(null);
            // The column names are MediaStore's own, so the picker's projections and selections
            // run against this table unchanged.
            db.execSQL("create table images (_id integer primary key, _data text, _size integer, _display_name text,"
                    + " mime_type text, title text, date_added text, date_modified text, bucket_id text, bucket_display_name text)");
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every query, whatever its uri, reads the single images table.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the uri, as a real provider returns it.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void insertImage(String path, String bucket, long modified) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.SIZE, 100);
        // The bucket id is derived from the bucket name, so images with the same name fall in one
        // folder: the two Camera images share one id.
        values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, String.valueOf(modified));
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Before
    public void setUp() {
        // The provider must be registered before the inserts, which go through the content
        // resolver.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The modified values differ, so each image has its own position within its folder.
        insertImage("/sdcard/DCIM/Camera/a.jpg", "Camera", 3);
        insertImage("/sdcard/Pictures/Shot/b.jpg", "Shot", 2);
        insertImage("/sdcard/DCIM/Camera/c.jpg", "Camera", 1);
    }

    /**
     * The folder screen and the picker intent are kept so a test can hand the picker's result back
     * to the folder screen.
     */
    private PhotoFolderActivity folders;
    private Intent pick;

    /** Opens the folder list as the upload screens do and taps the "Camera" folder. */
    private PickPhotoActivity openCameraFolder(ArrayList<String> earlier, int max) throws Exception {
        folders = Robolectric.buildActivity(PhotoFolderActivity.class,
                PhotoFolderActivity.getFolderIntent(RuntimeEnvironment.getApplication(), earlier, max)).setup().get();
        ListView list = folders.findViewById(R.id.image_folder_list_view);
        // Two rows are expected, Camera and Shot; the adapter fills after its query, so the test
        // waits.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // The folder order is not assumed; the Camera row is found by name.
        int camera = "Camera".equals(((ImageFolder) list.getAdapter().getItem(0)).getName()) ? 0 : 1;
        list.performItemClick(list.getChildAt(camera), camera, camera);
        // Tapping a folder starts the picker for a result; the intent carries the earlier picks
        // and the limit.
        pick = shadowOf(folders).getNextStartedActivityForResult().intent;
        PickPhotoActivity picker = Robolectric.buildActivity(PickPhotoActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.photo_album_grid_view);
        // The Camera folder holds two images, a.jpg and c.jpg.
        TestSupport.waitUntil(() -> grid.getChildCount() == 2);
        return picker;
    }

    private static void tick(PickPhotoActivity picker, int position) {
        GridView grid = picker.findViewById(R.id.photo_album_grid_view);
        // The tick is on the item's text view; tapping the cell itself opens the preview, as
        // previewDeselects shows.
        grid.getChildAt(position).findViewById(R.id.image_photo_list_item_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> confirm(PickPhotoActivity picker) {
        picker.findViewById(R.id.image_right_text_view_id).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picks come back under "image_fetch_tag", the same key the upload screens read.
        return shadowOf(picker).getResultIntent().getStringArrayListExtra("image_fetch_tag");
    }

    /** Folders list the device's images; two chosen in a folder come back under "image_fetch_tag". */
    @Test
    public void picksPhotosOfAFolder() throws Exception {
        PickPhotoActivity picker = openCameraFolder(new ArrayList<String>(), 4);
        tick(picker, 1);
        tick(picker, 0);
        List<String> paths = confirm(picker);
        // The order follows the ticks: position 1 (c.jpg) first, then position 0 (a.jpg).
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/c.jpg", "/sdcard/DCIM/Camera/a.jpg"), paths);

        // The folder screen passes the picker's result on as its own result unchanged.
        shadowOf(folders).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(paths, shadowOf(folders).getResultIntent().getStringArrayListExtra("image_fetch_tag"));
    }

    /** The limit counts the earlier picks: one picked before and a limit of 2 leave room for one. */
    @Test
    public void refusesPicksPastTheLimit() throws Exception {
        // One earlier pick with a limit of 2 leaves room for one: tick 0 adds a.jpg, and tick 1
        // would make three, so it is refused with a popup.
        PickPhotoActivity picker = openCameraFolder(new ArrayList<>(List.of("/sdcard/Pictures/Shot/b.jpg")), 2);
        tick(picker, 0);
        tick(picker, 1);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The earlier pick comes first, followed by the single new one.
        assertEquals(List.of("/sdcard/Pictures/Shot/b.jpg", "/sdcard/DCIM/Camera/a.jpg"), confirm(picker));
    }

    /** A picture deselected in the preview leaves the picks. */
    @Test
    public void previewDeselects() throws Exception {
        PickPhotoActivity picker = openCameraFolder(new ArrayList<String>(), 4);
        tick(picker, 0);
        tick(picker, 1);
        GridView grid = picker.findViewById(R.id.photo_album_grid_view);
        // Clicking the cell at position 1 (c.jpg) opens the image viewer for a result.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent preview = shadowOf(picker).getNextStartedActivityForResult().intent;
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, preview).setup().get();
        // The right header icon deselects the image shown, and back returns the changed picks as
        // the viewer's result.
        viewer.findViewById(R.id.common_header_right_icon).performClick();
        viewer.findViewById(R.id.common_back).performClick();

        // The viewer's result and code are passed back by hand, because Robolectric does not
        // deliver results itself.
        shadowOf(picker).receiveResult(preview, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(List.of("/sdcard/DCIM/Camera/a.jpg"), confirm(picker));
    }
}
