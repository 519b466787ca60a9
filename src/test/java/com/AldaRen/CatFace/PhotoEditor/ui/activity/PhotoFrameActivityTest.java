/*
 * Robolectric tests drive PhotoFrameActivity from the category list, through the frame grid and
 * the storage permission prompt, to the result it returns. Categories come either from a
 * ContentServer serving files under the content.root directory or from JSON seeded into
 * SharePrefUtils under CACHE_FRAMES. The helpers poll with Wait.until because lists, thumbnails
 * and the finish happen asynchronously after the activity opens. The server field is shared with
 * the @After hook, which stops whichever server a test started.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.Wait;
import com.bazooka.networklibs.core.model.PhotoFrames;

import contentserver.ContentServer;

import mylibsutil.util.SharePrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {
    /**
     * Holds one category, named Cached with folder Cat and three images; tests that seed it expect
     * exactly one row in the category list.
     */
    private static final String CACHED = "{\"listPhotoFrames\": [{\"name\": \"Cached\", \"folder\": \"Cat\","
            + " \"icon\": \"cat.png\", \"totalImage\": 3, \"typeFrame\": 1}]}";
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Only tests that talk to the server assign this; it stays null in the others.
     */
    private ContentServer server;

    @After
    public void stopServer() {
        // Cache-only and offline tests never start a server, so there may be nothing to stop.
        if (server != null) {
            server.stop();
        }
    }

    private static File contentRoot() {
        // new File throws NullPointerException if the content.root system property is not set.
        return new File(System.getProperty("content.root"));
    }

    private static PhotoFrameActivity open() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // loading has begun when this returns.
        return Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
    }

    private static ListView categories(final PhotoFrameActivity activity) throws InterruptedException {
        // Waits for laid-out rows, not just an adapter, because callers use getChildAt right after
        // this returns.
        Wait.until(() -> {
            ListView list = activity.findViewById(R.id.list_frame_category);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        return activity.findViewById(R.id.list_frame_category);
    }

    private static GridView openCategory(PhotoFrameActivity activity, int position) throws InterruptedException {
        ListView list = categories(activity);
        // The position is passed as both the position and the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        final GridView grid = activity.findViewById(R.id.grid_photo_Frames);
        // The grid view already exists, but its items fill in later, so the caller would otherwise
        // see no children.
        Wait.until(() -> grid.getChildCount() > 0);
        return grid;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_action_bar_title)).getText().toString();
    }

    static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click before the caller
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoryAndFrameFromTheServerAreSavedAndReturned() throws Exception {
        // Arabic writes its own digits where the frame number goes.
        Locale.setDefault(new Locale("ar"));
        // Granting storage up front lets the frame click save at once, without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // The server listens on the port named by the http.proxyPort system property.
        server = ContentServer.start(Integer.getInteger("http.proxyPort"), contentRoot());
        final PhotoFrameActivity activity = open();

        ListView list = categories(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Twins", ((PhotoFrames) list.getAdapter().getItem(1)).getName());
        // A successful fetch is also written to the cache, which is what the fallback test reads
        // back later.
        assertTrue(SharePrefUtils.getString("CACHE_FRAMES", "").contains("Twins"));
        final ImageView icon = list.getChildAt(1).findViewById(R.id.image_category_icon);
        Wait.until(() -> icon.getDrawable() != null);

        GridView grid = openCategory(activity, 1);
        assertEquals("Twins", title(activity));
        assertEquals(3, grid.getAdapter().getCount());
        final ImageView thumb = (ImageView) grid.getChildAt(1);
        Wait.until(() -> thumb.getDrawable() != null);

        // Grid position 1 is the second frame, so the expected save path uses number 2 and matches
        // the served file frame2.png.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Wait.until(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        String path = result.getStringExtra("BUNDLE_KEY_FRAME_PATH");
        // The expected path is formatted under the same default locale as the activity's, so both
        // sides produce the same digits.
        assertEquals(String.format(AppConst.SAVE_PHOTO_FRAMES_PATH, "Twins", 2), path);
        // The decoded bitmaps are compared by size and one pixel rather than by file bytes.
        Bitmap saved = BitmapFactory.decodeFile(path);
        Bitmap served = BitmapFactory.decodeFile(new File(contentRoot(), "App/PhotoEditor/PhotoFrames/Twins/frame2.png").getPath());
        assertEquals(served.getWidth(), saved.getWidth());
        assertEquals(served.getHeight(), saved.getHeight());
        assertEquals(served.getPixel(0, 0), saved.getPixel(0, 0));
        assertEquals("Twins", ((PhotoFrames) result.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED")).getFolder());
        assertEquals(2, result.getIntExtra("BUNDLE_KEY_PHOTO_FRAME_TYPE", -1));
    }

    @Test
    public void aGrantAfterTheScreenIsRecreatedSavesTheFramePickedBefore() throws Exception {
        server = ContentServer.start(Integer.getInteger("http.proxyPort"), contentRoot());
        // The controller is kept so the same activity can be recreated, as happens on rotation.
        ActivityController<PhotoFrameActivity> controller = Robolectric.buildActivity(PhotoFrameActivity.class).setup();
        GridView grid = openCategory(controller.get(), 1);
        // Storage is not granted yet, so this click only raises the permission prompt.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Turned while the storage prompt shows, then granted.
        PhotoFrameActivity activity = controller.recreate().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // Request code 1212 with grant result 0 (granted) reaches only the new instance, so it
        // must still know the frame picked before recreation.
        activity.onRequestPermissionsResult(1212, new String[]{WRITE}, new int[]{0});
        Wait.until(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(String.format(AppConst.SAVE_PHOTO_FRAMES_PATH, "Twins", 2), result.getStringExtra("BUNDLE_KEY_FRAME_PATH"));
        assertEquals("Twins", ((PhotoFrames) result.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED")).getFolder());
    }

    @Test
    public void failedServerFallsBackToTheCache() throws Exception {
        // The fifth open asks the server, which is not running here.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("CACHE_FRAMES_COUNTER", 4).commit();
        // No server is started here, so the fetch fails and the category list has to come from
        // this cached JSON.
        SharePrefUtils.putString("CACHE_FRAMES", CACHED);
        PhotoFrameActivity activity = open();

        ListView list = categories(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Cached", ((PhotoFrames) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void noNetworkAndNoCacheShowsTheMessageAndCloses() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network and no cached JSON leaves the activity nothing to show.
        shadowOf(manager).setActiveNetworkInfo(null);
        PhotoFrameActivity activity = open();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_not_connect_network),
                ShadowToast.getTextOfLatestToast());
        // Checked right after setup with no wait, so the toast and the finish happen during the
        // opening lifecycle.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheFramesReturnsToTheCategoriesAndBackOnTheCategoriesCancels() throws Exception {
        SharePrefUtils.putString("CACHE_FRAMES", CACHED);
        PhotoFrameActivity activity = open();
        // Before a category is picked, the title is the generic photo frames string.
        assertEquals(activity.getString(R.string.text_title_photo_frames), title(activity));
        openCategory(activity, 0);
        assertEquals("Cached", title(activity));

        activity.onBackPressed();
        // The first back press moves the pager to page 0 (the categories) and restores the title
        // instead of closing.
        assertEquals(0, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager_frames)).getCurrentItem());
        assertEquals(activity.getString(R.string.text_title_photo_frames), title(activity));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The second back press, now on the categories page, closes with RESULT_CANCELED.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedStorageAsksAgainAfterTheRationaleOrSendsToTheSettings() throws Exception {
        SharePrefUtils.putString("CACHE_FRAMES", CACHED);
        PhotoFrameActivity activity = open();
        GridView grid = openCategory(activity, 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Clicking a frame without storage granted requests WRITE_EXTERNAL_STORAGE under code
        // 1212.
        assertEquals(1212, request.requestCode);
        assertEquals(WRITE, request.requestedPermissions[0]);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        // Result -1 (denied) while a rationale is due should bring up a dialog whose positive
        // button requests again.
        activity.onRequestPermissionsResult(1212, new String[]{WRITE}, new int[]{-1});
        clickPositive();
        // A new request object shows that a second request was made, not that the first one is
        // still recorded.
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(1212, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        // Denied with no rationale due, the positive button opens the app's details screen in the
        // system settings instead.
        activity.onRequestPermissionsResult(1212, new String[]{WRITE}, new int[]{-1});
        clickPositive();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Sending the user to the settings leaves this activity open.
        assertFalse(activity.isFinishing());
    }
}
