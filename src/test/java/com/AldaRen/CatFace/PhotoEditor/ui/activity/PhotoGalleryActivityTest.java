/*
 * Drives the saved-photo gallery and the detail screen it opens under Robolectric, using real PNG
 * files written into the app's save folder. Each test writes photos, builds the gallery, waits for
 * its grid to fill, then taps an item. The detail activity is then built from the exact intent the
 * gallery started. The save folder and the static FILE_CHANGED flag are shared by both screens and
 * across tests, so the @Before step clears both first. The last test grants no storage access,
 * which exercises the permission request, the rationale and the settings path.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.Wait;
import com.AldaRen.CatFace.PhotoEditor.ui.livewallpaper.MainLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryActivityTest {
    /**
     * Storage read permission the gallery asks for; every test except the refusal one grants it
     * through the application shadow.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final File FOLDER = new File(AppConst.PATH_FILE_SAVE_PHOTO);

    @Before
    public void emptySaveFolder() {
        // Creates the folder on the first run so listFiles has a directory to read; only regular
        // files are removed, and subfolders stay.
        FOLDER.mkdirs();
        for (File file : FOLDER.listFiles()) {
            if (file.isFile()) {
                file.delete();
            }
        }
        // Delete sets this static flag and the gallery's resume clears it, so it starts false here
        // for the delete test's assertTrue to mean something.
        PhotoGalleryActivity.FILE_CHANGED = false;
    }

    private static void photo(String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(FOLDER, name))) {
            // Writes a blank 40x40 image; the bytes are PNG even for a name ending in .jpg, and
            // the first test shows the gallery still lists two.jpg.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static GridView grid(PhotoGalleryActivity gallery, final int count) throws InterruptedException {
        final GridView grid = gallery.findViewById(R.id.grid_gallery_photo);
        // Loading may finish after setup, so this waits for both the adapter count and the
        // laid-out child views; tap needs the child view at a position to exist.
        Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count && grid.getChildCount() == count);
        return grid;
    }

    /** Taps a photo in the gallery and opens the detail screen the gallery starts. */
    private static PhotoDetailActivity tap(PhotoGalleryActivity gallery, GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The shadow records the gallery's startActivity instead of running it, so the detail
        // screen is built by hand below from that same intent.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<File> photos(PhotoDetailActivity detail) {
        // The detail screen receives the whole photo list as a serializable extra; the cast is
        // unchecked because extras are untyped.
        return (List<File>) detail.getIntent().getSerializableExtra("LIST_PHOTO");
    }

    private static String title(PhotoDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.text_action_bar_title)).getText().toString();
    }

    @Test
    public void savedPhotoOpensInTheDetailThatSwipesSharesAndSetsTheLiveWallpaper() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        photo("one.png");
        photo("two.jpg");
        photo("three.png");
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        GridView grid = grid(gallery, 3);
        // Position 1 is read from the adapter rather than assumed to be two.jpg, since this test
        // does not fix the gallery's order.
        File tapped = (File) grid.getAdapter().getItem(1);

        PhotoDetailActivity detail = tap(gallery, grid, 1);
        ViewPager pager = detail.findViewById(R.id.pager_photo_detail);
        List<File> list = photos(detail);
        assertEquals(3, list.size());
        // The pager opens on the tapped index, and the action bar shows that file's name.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(tapped.getName(), title(detail));

        // Moving the pager must update the title; index 2's path is the one shared and set as
        // wallpaper below.
        pager.setCurrentItem(2);
        assertEquals(list.get(2).getName(), title(detail));
        String path = list.get(2).getAbsolutePath();

        detail.findViewById(R.id.button_share).performClick();
        // The share button starts a wrapper intent whose EXTRA_INTENT holds an ACTION_SEND
        // carrying the current page's file Uri.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(path)), share.getParcelableExtra(Intent.EXTRA_STREAM));

        detail.findViewById(R.id.button_set_wallpaper).performClick();
        // Setting the wallpaper stores the path under the key the wallpaper service reads, then
        // opens the live wallpaper picker preset to that service.
        assertEquals(path, SharePrefUtils.getString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, ""));
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(detail, MainLiveWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void deleteShowsTheNextPhotoClosesWhenNoneIsLeftAndTheGalleryReloads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        photo("one.png");
        photo("two.png");
        photo("three.png");
        ActivityController<PhotoGalleryActivity> controller = Robolectric.buildActivity(PhotoGalleryActivity.class).setup();
        PhotoGalleryActivity gallery = controller.get();
        PhotoDetailActivity detail = tap(gallery, grid(gallery, 3), 1);
        List<File> list = photos(detail);
        // With three photos and index 1 tapped, deleting removes the middle file, and the pager
        // then shows what was index 2.
        File deleted = list.get(1);
        File next = list.get(2);

        detail.findViewById(R.id.button_delete).performClick();
        assertFalse(deleted.exists());
        // The detail screen raises the flag so the gallery knows to reload.
        assertTrue(PhotoGalleryActivity.FILE_CHANGED);
        assertEquals(next.getName(), title(detail));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager_photo_detail)).getAdapter().getCount());

        // Pausing and resuming the gallery makes it reload the folder and clear the flag; the grid
        // then shows two items.
        controller.pause().resume();
        assertFalse(PhotoGalleryActivity.FILE_CHANGED);
        grid(gallery, 2);

        // Two photos are left: the first delete keeps the screen open with one, and the second
        // empties the list, finishes the detail screen and leaves no files in the folder.
        detail.findViewById(R.id.button_delete).performClick();
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.button_delete).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(0, FOLDER.listFiles(File::isFile).length);
    }

    @Test
    public void emptyGalleryShowsTheMessageAndCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();

        // With no photos, the gallery shows the no-photo toast and finishes; the wait covers a
        // load that completes after setup.
        Wait.until(gallery::isFinishing);
        assertEquals(gallery.getString(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStorageAsksAgainAfterTheRationaleOrSendsToTheSettings() {
        // No permission is granted here, so setup makes the gallery request READ with request code
        // 1111.
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        assertEquals(1111, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertEquals(READ, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        // -1 is PackageManager.PERMISSION_DENIED; with the rationale flag on, the positive answer
        // must produce a fresh request, checked by reference because the request code stays the
        // same.
        gallery.onRequestPermissionsResult(1111, new String[]{READ}, new int[]{-1});
        Object request = shadowOf(gallery).getLastRequestedPermission();
        PhotoFrameActivityTest.clickPositive();
        assertTrue(request != shadowOf(gallery).getLastRequestedPermission());
        assertEquals(1111, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // With the rationale flag off, the positive answer opens the app's details page in system
        // settings instead of asking again.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        gallery.onRequestPermissionsResult(1111, new String[]{READ}, new int[]{-1});
        PhotoFrameActivityTest.clickPositive();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(gallery).getNextStartedActivity().getAction());
    }
}
