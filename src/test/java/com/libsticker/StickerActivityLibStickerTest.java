/*
 * Runs the sticker picker against a content server started for each test, with the intent extras
 * the editor sends. The tests wait for the sticker grid to reach a known size, then either pick a
 * sticker or switch tabs. A picked sticker is written to disk and its path returned as the
 * activity result, while Back returns a cancelled result.
 */
package com.libsticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.Wait;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sticker screen as the editor's sticker tool opens it (request 109).
 */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityLibStickerTest {
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the http.proxyPort system property and the directory from
        // content.root, so both must be set when the tests run.
        server = ContentServer.start(Integer.getInteger("http.proxyPort"), new File(System.getProperty("content.root")));
    }

    @After
    public void stopServer() {
        // Stopped after each test, since each @Before starts a new one.
        server.stop();
    }

    private static StickerActivityLibSticker open(String firstTabName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivityLibSticker.class);
        // Sort mode together with the first-tab name puts that group first among the tabs.
        intent.putExtra("IS_SORT_TAB", true);
        intent.putExtra("BUNDLE_KEY_URL_STICKER", "App/PhotoEditor/Stickers/CatFace_ALDAREN_Stickers.php");
        intent.putExtra("BUNDLE_KEY_FULL_BANNER_ADMOB", "YOUR_ADMOB_INTERSTITIAL_ID");
        intent.putExtra("BUNDLE_KEY_NATIVE_ADMOB", "YOUR_ADMOB_NATIVE_ID");
        // Background colours by tab position; the tests expect tab 0 to use entry 0 and the Cats
        // tab entry 1.
        intent.putExtra("BUNDLE_KEY_COLOR_ITEMS", AppConst.STICKER_COLOR);
        intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", firstTabName);
        return Robolectric.buildActivity(StickerActivityLibSticker.class, intent).setup().get();
    }

    private static GridView stickers(final Activity activity, final int count) throws InterruptedException {
        Wait.until(() -> {
            GridView grid = activity.findViewById(R.id.grid_sticker);
            // The grid is null until the group list arrives, and its child views must exist before
            // performItemClick can use one.
            return grid != null && grid.getAdapter().getCount() == count && grid.getChildCount() == count;
        });
        return activity.findViewById(R.id.grid_sticker);
    }

    private static ImageView tab(Activity activity, String name) {
        ArrayList<View> found = new ArrayList<>();
        // Tabs are found by content description, which holds the group name.
        activity.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (ImageView) found.get(0);
    }

    private static int background(GridView grid) {
        // The colour is read from the grid's grandparent, the page that takes the tab's colour.
        return ((ColorDrawable) ((View) grid.getParent().getParent()).getBackground()).getColor();
    }

    @Test
    public void tattooStickerIsDownloadedAndItsPathReturned() throws Exception {
        final StickerActivityLibSticker activity = open("Tattoo");
        GridView grid = stickers(activity, 4);
        final ImageView icon = tab(activity, "Tattoo");
        // The tab icon is fetched as well; this wait makes sure it has arrived before the pick.
        Wait.until(() -> icon.getDrawable() != null);

        // Picking position 1 downloads that sticker; the saved path uses the one-based number 2 in
        // SAVE_STICKER_PATH, and the file decodes to a 48-pixel-wide image.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Wait.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("BUNDLE_KEY_STICKER_PATH");
        assertTrue(path.contains("Tattoo"));
        assertEquals(String.format(AppConst.SAVE_STICKER_PATH, "Tattoo", 2), path);
        assertEquals(48, BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void namedGroupComesFirstTabsSwitchGroupsAndBackCancels() throws Exception {
        StickerActivityLibSticker activity = open("Tattoo");
        GridView grid = stickers(activity, 4);
        ImageView cats = tab(activity, "Cats");
        ViewGroup tabs = (ViewGroup) cats.getParent();
        assertEquals(0, tabs.indexOfChild(tab(activity, "Tattoo")));
        assertEquals(Color.parseColor(AppConst.STICKER_COLOR[0]), background(grid));

        // Clicking the Cats tab replaces the grid with that group's three stickers and the second
        // colour.
        cats.performClick();
        grid = stickers(activity, 3);
        assertEquals(Color.parseColor(AppConst.STICKER_COLOR[1]), background(grid));

        // Back with nothing picked finishes the screen with RESULT_CANCELED.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
