/*
 * Drives PhotoEditorActivity directly with the intent extras MenuActivity would send, in editor,
 * collage and frame mode. start builds the activity, waits for a mode-specific condition because
 * the scene is built off the main thread, then advances the looper. Taps and holds go to views by
 * id, and scene touches go to the render surface with points scaled from ConfigScreen's size.
 * started reads the next screen the editor opened, and answer returns a result to the editor as if
 * that screen had finished. Pictures are solid-colour PNGs in a per-test temporary folder, and a
 * server started by a test is stopped after it.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.Wait;
import com.AldaRen.CatFace.PhotoEditor.ui.components.DefinePhotoCollage;
import com.AldaRen.CatFace.PhotoEditor.ui.components.ItemFrame;
import com.AldaRen.CatFace.PhotoEditor.ui.components.ItemTextSticker;
import com.AldaRen.CatFace.PhotoEditor.ui.components.RectangleFrame;
import com.AldaRen.CatFace.PhotoEditor.ui.components.RectanglePhoto;
import com.AldaRen.CatFace.PhotoEditor.ui.components.TYPE_PHOTO_EDITOR;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.google.gson.Gson;
import com.libsticker.StickerActivityLibSticker;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import contentserver.ContentServer;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor in its three modes, started with MenuActivity's extras; bars, panels and the scene
 * are touched as a user would, and the side screens' results are fed back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {
    /**
     * Granted in the tests that save, share or blur; the refusal test leaves it ungranted so the
     * editor has to ask.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * JUnit creates this folder before each test and deletes it after, so photo files never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PhotoEditorActivity editor;
    private ContentServer server;

    @After
    public void stopServer() {
        // Null in tests that never start the server.
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() throws Exception {
        server = ContentServer.start(Integer.getInteger("http.proxyPort"), new File(System.getProperty("content.root")));
    }

    private String photo(String name, int width, int height, int color) throws Exception {
        File file = new File(folder.getRoot(), name + ".png");
        // Needed for names with a folder part, such as Tattoo/image_1.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Lossless PNG keeps each pixel exactly the given colour, which the colour checks rely
            // on.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void start(TYPE_PHOTO_EDITOR type, boolean isSortTab, Intent extras, BooleanSupplier ready) throws Exception {
        // The caller's extras are copied first, then the mode and IS_SORT_TAB are set over them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class).putExtras(extras)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", type).putExtra("IS_SORT_TAB", isSortTab);
        editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // showStart builds the scene on a background thread.
        Wait.until(ready);
        // A further idle lets posted layout passes run so the views have sizes before the test
        // reads them.
        layout();
    }

    private void startEditor(String path, boolean isSortTab) throws Exception {
        start(TYPE_PHOTO_EDITOR.PHOTO_EDITOR, isSortTab, new Intent().putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", path),
                () -> selected() != null && selected().getPhoto() != null);
    }

    private void startCollage(String... paths) throws Exception {
        start(TYPE_PHOTO_EDITOR.PHOTO_COLLAGE, false, new Intent().putExtra("BUNDLE_KEY_GRID_STYLE", paths.length)
                        .putExtra("BUNDLE_KEY_IMAGE_INDEX", 0)
                        .putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", new ArrayList<>(Arrays.asList(paths))),
                () -> cells().size() == paths.length && cells().get(paths.length - 1).getPhoto() != null && frame() != null);
    }

    /** Frame 1 of the type-2 category Twins, as the frame picker saves it. */
    private void startTwinsFrame() throws Exception {
        // Gson builds the PhotoFrames object from JSON, so the test depends only on its field
        // names.
        String json = "{\"name\": \"Twins\", \"folder\": \"Twins\", \"totalImage\": 3, \"typeFrame\": 2}";
        start(TYPE_PHOTO_EDITOR.PHOTO_FRAME, false, new Intent()
                        .putExtra("BUNDLE_KEY_PATH_FILE_FRAME", System.getProperty("content.root") + "/App/PhotoEditor/PhotoFrames/Twins/frame1.png")
                        .putExtra("BUNDLE_KEY_PHOTO_FRAME_TYPE", 2)
                        .putExtra("BUNDLE_KEY_FRAME_SELECTED", new Gson().fromJson(json, PhotoFrames.class)),
                () -> frame() != null && editor.getRectangleMain().getHeight() == frame().getHeight());
    }

    private static void layout() {
        // 50 ms of looper time, enough for the layout work posted in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private RectanglePhoto selected() {
        // Null until the editor has created its manager, so ready checks can run safely before
        // that.
        return editor.managerRectanglePhoto == null ? null : editor.managerRectanglePhoto.getRectanglePhotoSelected();
    }

    private <T> List<T> children(Entity entity, Class<T> type) {
        List<T> children = new ArrayList<>();
        // A null entity gives an empty list, so checks made before the scene exists just keep the
        // wait going.
        for (int i = 0; entity != null && i < entity.getChildCount(); i++) {
            if (type.isInstance(entity.getChildByIndex(i))) {
                children.add(type.cast(entity.getChildByIndex(i)));
            }
        }
        return children;
    }

    private List<RectanglePhoto> cells() {
        return children(editor.getRectangleMain(), RectanglePhoto.class);
    }

    private Sprite frame() {
        List<RectangleFrame> layer = children(editor.getRectangleMain(), RectangleFrame.class);
        // Only the first frame layer is used; null when there is none.
        return layer.isEmpty() ? null : layer.get(0).getFrame();
    }

    private List<ItemTextSticker> items() {
        return children(editor.rectangleTextAndSticker, ItemTextSticker.class);
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    private static void touch(View view, int action) {
        // A touch at the view's centre with zero event times, sent straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    private void tap(int id) {
        layout();
        // The tool must be visible before the touch, so a tap on a hidden tool fails here instead
        // of being ignored silently.
        assertEquals(View.VISIBLE, view(id).getVisibility());
        touch(view(id), MotionEvent.ACTION_DOWN);
        touch(view(id), MotionEvent.ACTION_UP);
        layout();
    }

    private void hold(int id) {
        touch(view(id), MotionEvent.ACTION_DOWN);
        // 300 ms between down and up, long enough for the tools that act while held to change the
        // photo, as the zoom and rotate checks rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(view(id), MotionEvent.ACTION_UP);
    }

    /** Touches the render surface at a point of the scene. */
    private void touchScene(int action, float x, float y) {
        // The first child of mainView is taken as the render surface.
        View surface = ((ViewGroup) view(R.id.mainView)).getChildAt(0);
        // Scene points are scaled by surface size over ConfigScreen's size; for example, a
        // 720-pixel surface for a scene 360 wide doubles each x.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * surface.getWidth() / ConfigScreen.SCREENWIDTH,
                y * surface.getHeight() / ConfigScreen.SCREENHEIGHT, 0));
    }

    /** Touches down on the sprite's middle, moves by dx, dy and lifts. */
    private void drag(Sprite sprite, float dx, float dy) {
        // The centre is converted through the sprite's transform and parents, so the touch lands
        // on it wherever it is placed, scaled or rotated.
        float[] at = sprite.convertLocalCoordinatesToSceneCoordinates(sprite.getWidth() / 2, sprite.getHeight() / 2);
        touchScene(MotionEvent.ACTION_DOWN, at[0], at[1]);
        touchScene(MotionEvent.ACTION_MOVE, at[0] + dx, at[1] + dy);
        touchScene(MotionEvent.ACTION_UP, at[0] + dx, at[1] + dy);
        layout();
    }

    /** The screen started for the request code (any screen when null). */
    private Intent started(Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        // A start for a result is also queued as a plain start; both queues are consumed here and
        // must hold the same intent.
        assertSame(next.intent, shadowOf(editor).getNextStartedActivity());
        if (screen != null) {
            assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        }
        // The request code is checked even when any screen is accepted.
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    private void answer(Intent request, String key, String path) {
        // RESULT_OK with the path under the given key, as the side screen would return it.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(key, path));
    }

    private void addTattooSticker() throws Exception {
        tap(R.id.btnSticker);
        // The sticker screen must be started with request 109; a black 40x40 picture under Tattoo/
        // is handed back.
        answer(started(StickerActivityLibSticker.class, 109), "BUNDLE_KEY_STICKER_PATH", photo("Tattoo/image_1", 40, 40, Color.BLACK));
        layout();
    }

    private static void assertRed(Bitmap bitmap, int x, int y) {
        int pixel = bitmap.getPixel(x, y);
        // A JPEG pixel counts as red when red is above 240 and green and blue are below 16; the
        // pixel in hex is the failure message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }

    private static AlertDialog dialog() {
        // The latest dialog of any kind, cast to the support AlertDialog, so the latest one shown
        // must be of that type.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        layout();
    }

    @Test
    public void editorModeShowsThePhotoFittedWithTheEditorsTools() throws Exception {
        startEditor(photo("wide", 200, 100, Color.RED), false);

        Sprite photo = selected().getPhoto();
        // A 200x100 photo fitted to the scene width keeps its 2:1 shape, so its height is half the
        // width and it sits centred in the cell's height.
        assertEquals(ConfigScreen.SCREENWIDTH, photo.getWidth(), 0.5f);
        assertEquals(ConfigScreen.SCREENWIDTH / 2f, photo.getHeight(), 0.5f);
        assertEquals((selected().getHeight() - photo.getHeight()) / 2, photo.getY(), 0.5f);
        // It comes up selected: the photo tools instead of the top bar.
        assertEquals(View.GONE, view(R.id.layoutTopPhotoEditor).getVisibility());
        for (int id : new int[]{R.id.btnCrop, R.id.btnEffect, R.id.btnRotate90}) {
            assertEquals(View.VISIBLE, view(id).getVisibility());
        }
        for (int id : new int[]{R.id.btnLayout, R.id.btnFrame, R.id.btnColor}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
    }

    @Test
    public void photoToolsActOnTheSelectedPhotoWhileHeld() throws Exception {
        startEditor(photo("photo", 200, 100, Color.RED), false);
        Sprite photo = selected().getPhoto();

        // The scale is read after the hold and must not change over the next layout, so zooming
        // stops when the button is released.
        hold(R.id.btnZoomIn);
        float scale = photo.getScaleX();
        assertTrue(String.valueOf(scale), scale > 1.05f);
        layout();
        assertEquals(scale, photo.getScaleX(), 0.0001f);
        hold(R.id.btnRotateLeft);
        assertTrue(photo.getRotation() < -5);
        tap(R.id.btnFlipH);
        assertTrue(photo.isFlippedHorizontal());
        // Edits leave isSave false; the save test later expects it true.
        assertFalse(PhotoEditorActivity.isSave);

        tap(R.id.btnRotate90);
        // After rotate 90 the 200x100 bitmap is 100 wide; the photo sprite is read again before
        // the drag.
        assertEquals(100, selected().getBitmap().getWidth());
        photo = selected().getPhoto();
        float x = photo.getX();
        drag(photo, 20, 10);
        assertEquals(x + 20, photo.getX(), 0.5f);

        tap(R.id.btnChangePhoto);
        // Change photo opens the picker on request 110 with KEY_ACTION 1.
        assertEquals(1, started(PickImageExtendsActivity.class, 110).getIntExtra("KEY_ACTION", -1));

        // Back deselects the photo: the bottom tools hide and the top bar shows again.
        editor.onBackPressed();
        layout();
        assertEquals(View.GONE, view(R.id.layoutToolsBottom).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layoutTopPhotoEditor).getVisibility());
    }

    @Test
    public void addPhotoFillsTheTappedCellAndTheFrameFadesWhileItIsPressed() throws Exception {
        startTwinsFrame();
        // The Twins frame gives two cells, both still without a photo.
        RectanglePhoto second = cells().get(1);

        float[] add = second.convertLocalCoordinatesToSceneCoordinates(second.getWidth() / 2, second.getHeight() / 2);
        touchScene(MotionEvent.ACTION_DOWN, add[0], add[1]);
        touchScene(MotionEvent.ACTION_UP, add[0], add[1]);
        Intent request = started(PickImageExtendsActivity.class, 110);
        assertEquals(1, request.getIntExtra("KEY_ACTION", -1));
        // The picker's answer goes to the tapped cell, which becomes selected, while the first
        // cell stays empty.
        answer(request, "KEY_PATH_IMAGE_RESULT", photo("green", 60, 80, Color.GREEN));
        Wait.until(() -> second.getPhoto() != null);
        assertSame(second, selected());
        assertNull(cells().get(0).getPhoto());

        float[] at = second.getPhoto().convertLocalCoordinatesToSceneCoordinates(30, 40);
        touchScene(MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Pressing on a photo fades the frame to 0.7 alpha; lifting brings it back to 1.
        assertEquals(0.7f, frame().getAlpha(), 0.001f);
        touchScene(MotionEvent.ACTION_UP, at[0], at[1]);
        assertEquals(1f, frame().getAlpha(), 0.001f);

        tap(R.id.btnAddPhoto);
        answer(started(PickImageExtendsActivity.class, 110), "KEY_PATH_IMAGE_RESULT", photo("blue", 80, 60, Color.BLUE));
        // Add photo with a cell selected replaces that cell's picture, shown by its blue first
        // pixel.
        Wait.until(() -> second.getBitmap().getPixel(0, 0) == Color.BLUE);
    }

    @Test
    public void textGoesInAsAnItemThatIsMovedAndDeleted() throws Exception {
        startEditor(photo("photo", 200, 100, Color.RED), false);

        tap(R.id.btnText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Hello");
        dialog.findViewById(R.id.buttonOk).performClick();
        layout();
        ItemTextSticker text = items().get(0);
        // Text items are type 3; the tattoo test expects stickers to be type 2.
        assertEquals(3, text.getType());
        // The item tools: the alpha bar, no rotate 90 or change photo.
        assertEquals(View.VISIBLE, view(R.id.layoutSeekBarForSticker).getVisibility());
        assertEquals(View.GONE, view(R.id.btnRotate90).getVisibility());
        assertEquals(View.GONE, view(R.id.btnChangePhoto).getVisibility());

        float x = text.getX();
        drag(text, -15, 0);
        assertEquals(x - 15, text.getX(), 0.5f);
        tap(R.id.btnFlipV);
        assertTrue(text.isFlippedVertical());

        // The delete button is on the item's top right corner.
        float[] corner = text.convertLocalCoordinatesToSceneCoordinates(text.getWidth() - 1, 1);
        touchScene(MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        touchScene(MotionEvent.ACTION_UP, corner[0], corner[1]);
        layout();
        // Deleting the only item leaves nothing selected, so the bottom tools hide.
        assertTrue(items().isEmpty());
        assertEquals(View.GONE, view(R.id.layoutToolsBottom).getVisibility());
    }

    @Test
    public void tattooStickersGoInAtHalfAlphaThatTheAlphaBarChanges() throws Exception {
        // IS_SORT_TAB true gives the tattoo variant, where the sticker button reads Tattoo.
        startEditor(photo("photo", 200, 100, Color.RED), true);
        assertEquals("Tattoo", ((TextView) view(R.id.btnSticker)).getText().toString());

        tap(R.id.btnSticker);
        Intent request = started(StickerActivityLibSticker.class, 109);
        assertEquals("Tattoo", request.getStringExtra("BUNDLE_KEY_FIRST_TAB_NAME"));
        // The sticker screen gets Tattoo as its first tab and the app's sticker URL.
        assertEquals(AppConst.URL_STICKER, request.getStringExtra("BUNDLE_KEY_URL_STICKER"));
        answer(request, "BUNDLE_KEY_STICKER_PATH", photo("Tattoo/image_1", 40, 40, Color.BLACK));
        layout();
        ItemTextSticker sticker = items().get(0);
        assertEquals(2, sticker.getType());
        // Tattoo stickers come in at 0.5 alpha with the bar at 50; moving the bar to 80 gives 0.8,
        // so alpha is progress / 100.
        assertEquals(0.5f, sticker.getAlpha(), 0.001f);

        SeekBar alpha = (SeekBar) view(R.id.seekBarAlphaForSticker);
        assertEquals(50, alpha.getProgress());
        alpha.setProgress(80);
        assertEquals(0.8f, sticker.getAlpha(), 0.001f);
    }

    @Test
    public void filterPickLaysTheFilterOverThePhotoApplyKeepsItAndCancelGoesBack() throws Exception {
        startServer();
        startEditor(photo("photo", 200, 100, Color.RED), false);
        // Back first deselects the photo so the top bar, and its filter button, is visible.
        editor.onBackPressed();
        tap(R.id.btnFilter);
        ViewGroup list = (ViewGroup) view(R.id.listFilter);
        // The list holds one row with six items once the filters have loaded from the server.
        Wait.until(() -> list.getChildCount() == 1 && ((ViewGroup) list.getChildAt(0)).getChildCount() == 6);
        ViewGroup items = (ViewGroup) list.getChildAt(0);

        // Picked and cancelled with nothing applied: the same pick works again.
        items.getChildAt(1).performClick();
        Wait.until(() -> editor.rectangleFilter.getPhotoCurrent() != null);
        tap(R.id.filterCancel);
        // Cancel with nothing applied removes the pending filter.
        assertNull(editor.rectangleFilter.getPhotoCurrent());
        tap(R.id.btnFilter);
        items.getChildAt(1).performClick();
        Wait.until(() -> editor.rectangleFilter.getPhotoCurrent() != null);
        Sprite filter2 = editor.rectangleFilter.getPhotoCurrent();
        ((SeekBar) view(R.id.seekBarAlphaFilter)).setProgress(60);
        assertEquals(0.6f, filter2.getAlpha(), 0.001f);
        // Apply keeps filter2 at alpha 60 and returns to the top bar.
        tap(R.id.filterApply);
        assertEquals(View.VISIBLE, view(R.id.layoutTopPhotoEditor).getVisibility());

        tap(R.id.btnFilter);
        items.getChildAt(2).performClick();
        Wait.until(() -> editor.rectangleFilter.getPhotoCurrent() != filter2);
        tap(R.id.filterCancel);
        // Cancel after a new pick restores the applied filter2 and its alpha 60.
        assertSame(filter2, editor.rectangleFilter.getPhotoCurrent());
        assertEquals(60, editor.rectangleFilter.getAlphaCurrent());

        tap(R.id.btnFilter);
        // Original removes the filter only for now; back then restores the applied one.
        tap(R.id.filterOriginal);
        assertNull(editor.rectangleFilter.getPhotoCurrent());
        editor.onBackPressed();
        layout();
        assertSame(filter2, editor.rectangleFilter.getPhotoCurrent());
    }

    private void assertCellsFollow(int indexOfStyle) {
        // getDefine gives each cell's start point and width for one of the three-photo styles;
        // cell i must match entry i within half a unit.
        List<ItemFrame> style = DefinePhotoCollage.getDefine(editor.getRectangleMain(), 3, indexOfStyle);
        for (int i = 0; i < 3; i++) {
            assertEquals(style.get(i).getpXStart(), cells().get(i).getX(), 0.5f);
            assertEquals(style.get(i).getpYStart(), cells().get(i).getY(), 0.5f);
            assertEquals(style.get(i).getpWidth(), cells().get(i).getWidth(), 0.5f);
        }
    }

    @Test
    public void collageOfThreePutsThePhotosInThreeCellsAndALayoutPickRelaysThem() throws Exception {
        startServer();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        // Each photo has a different size; each cell's pixel (0, 0) must match its photo's colour,
        // in order.
        startCollage(photo("a", 100, 100, colours[0]), photo("b", 50, 100, colours[1]), photo("c", 100, 50, colours[2]));
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], cells().get(i).getBitmap().getPixel(0, 0));
        }
        assertCellsFollow(0);
        // Layout/3/1.png, laid over the square collage.
        assertEquals(ConfigScreen.SCREENWIDTH, frame().getWidth(), 0.5f);
        assertEquals(View.VISIBLE, view(R.id.btnColor).getVisibility());
        assertEquals(View.GONE, view(R.id.btnCrop).getVisibility());

        ViewGroup list = (ViewGroup) view(R.id.listLayout);
        // Twelve layouts once the list has loaded.
        Wait.until(() -> list.getChildCount() == 1 && ((ViewGroup) list.getChildAt(0)).getChildCount() == 12);
        editor.onBackPressed();
        tap(R.id.btnLayout);
        Sprite overlay = frame();
        ViewGroup filters = (ViewGroup) view(R.id.listFilter);
        Wait.until(() -> filters.getChildCount() == 1);
        ((ViewGroup) list.getChildAt(0)).getChildAt(4).performClick();
        // A filter picked while the layout downloads: both come in.
        ((ViewGroup) filters.getChildAt(0)).getChildAt(1).performClick();
        Wait.until(() -> frame() != overlay && editor.rectangleFilter.getPhotoCurrent() != null);
        assertCellsFollow(4);
        tap(R.id.layoutApply);
        assertEquals(View.VISIBLE, view(R.id.layoutTopPhotoEditor).getVisibility());
    }

    @Test
    public void frameModeWithATypeTwoFrameMakesTwoCellsUnderTheFrameAndAFramePickRefits() throws Exception {
        startServer();
        startTwinsFrame();
        List<RectanglePhoto> cells = cells();
        assertEquals(2, cells.size());
        // The cells sit side by side, left to right without overlap, and the second ends inside
        // the frame's width.
        assertTrue(cells.get(0).getX() + cells.get(0).getWidth() <= cells.get(1).getX());
        assertTrue(cells.get(1).getX() + cells.get(1).getWidth() <= frame().getWidth());
        // The frame's layer is attached after the cells, so it is drawn over them.
        List<Entity> layers = children(editor.getRectangleMain(), Entity.class);
        // The frame sprite's parent is its layer, which must come after the second cell among the
        // rectangle's children.
        assertTrue(layers.indexOf(cells.get(1)) < layers.indexOf((Entity) frame().getParent()));
        assertEquals(View.GONE, view(R.id.btnLayout).getVisibility());

        // With an Arabic default locale, the frame list must still lay out three children with
        // sized thumbnails and react to a tap.
        Locale.setDefault(new Locale("ar"));
        tap(R.id.btnFrame);
        RecyclerView list = (RecyclerView) view(R.id.horizontal_recycler_view);
        Wait.until(() -> {
            // layout runs inside the condition so the recycler view gets layout passes while its
            // thumbnails load.
            layout();
            return list.getChildCount() == 3 && list.getChildAt(1).findViewById(R.id.image_thumb_frame).getWidth() > 0;
        });
        Sprite first = frame();
        View thumb = list.getChildAt(1).findViewById(R.id.image_thumb_frame);
        touch(thumb, MotionEvent.ACTION_DOWN);
        touch(thumb, MotionEvent.ACTION_UP);
        Wait.until(() -> frame() != first);
        // A new frame resizes the main rectangle to the frame's own height.
        assertEquals(frame().getHeight(), editor.getRectangleMain().getHeight(), 0.5f);
        tap(R.id.frameCancel);
        assertEquals(View.VISIBLE, view(R.id.layoutTopPhotoEditor).getVisibility());
    }

    @Test
    public void colourTintsTheFrameAndTheCellBackgrounds() throws Exception {
        startServer();
        startCollage(photo("a", 100, 100, Color.WHITE), photo("b", 100, 100, Color.WHITE));

        tap(R.id.btnColor);
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Red, green, blue and alpha sliders (each after its label), then OK.
        int[] argb = {0, 255, 0, 128};
        for (int i = 0; i < 4; i++) {
            ((SeekBar) picker.getChildAt(2 + 2 * i)).setProgress(argb[i]);
        }
        picker.getChildAt(picker.getChildCount() - 1).performClick();

        // The frame gets RGB 0x00FF00 and alpha 128 / 255, about 0.502, while each cell gets green
        // 1 but stays fully opaque.
        assertEquals(0xFF00, frame().getColor().getARGBPackedInt() & 0xFFFFFF);
        assertEquals(128 / 255f, frame().getAlpha(), 0.001f);
        for (RectanglePhoto cell : cells()) {
            assertEquals(1f, cell.getColor().getGreen(), 0.001f);
            assertEquals(1f, cell.getAlpha(), 0.001f);
        }
    }

    @Test
    public void cropAndEffectsOpenOnTheEditorsFileAndTheirPhotoComesBack() throws Exception {
        String path = photo("photo", 200, 100, Color.RED);
        startEditor(path, false);

        tap(R.id.btnCrop);
        Intent crop = started(CropActivity.class, 111);
        // Crop is opened on request 111 with the editor's own file as a file URI.
        assertEquals(Uri.fromFile(new File(path)), crop.getParcelableExtra("BUNDLE_KEY_URI_CROP"));
        answer(crop, "BUNDLE_KEY_PATH_FILE_CROP", photo("cropped", 50, 100, Color.BLUE));
        Wait.until(() -> selected().getBitmap().getWidth() == 50);

        tap(R.id.btnEffect);
        Intent effects = started(FilterEffectsActivity.class, 112);
        // Effects is opened on the cropped file, so the crop result has become the editor's
        // current file.
        assertTrue(effects.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR).endsWith("cropped.png"));
        answer(effects, FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH, photo("grey", 70, 30, Color.GRAY));
        Wait.until(() -> selected().getBitmap().getWidth() == 70);
    }

    @Test
    public void blurCapturesTheEditAndItsPhotoComesBackWithoutTheItems() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        startEditor(photo("photo", 200, 100, Color.RED), false);
        addTattooSticker();
        assertEquals(1, items().size());

        tap(R.id.btnBlur);
        Intent blur = started(BlurActivity.class, 103);
        // The capture handed to blur is tmpBlur.jpg, drawn at the scene width.
        File capture = new File(blur.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
        assertEquals("tmpBlur.jpg", capture.getName());
        assertEquals(ConfigScreen.SCREENWIDTH, BitmapFactory.decodeFile(capture.getPath()).getWidth());

        answer(blur, "BUNDLE_KEY_PATH_FILE_BLUR", photo("blurred", 90, 45, Color.MAGENTA));
        Wait.until(() -> selected().getBitmap().getWidth() == 90);
        // Once the blurred photo is back, the sticker items are gone.
        assertTrue(items().isEmpty());
    }

    @Test
    public void saveWritesTheCapturedPhotoAndOpensTheSavedScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // As wide as the screen, so that it is drawn unscaled, edges included.
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        startEditor(photo("photo", width, width / 2, Color.RED), false);
        editor.onBackPressed();

        tap(R.id.btnSaveTop);
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavedPhotoActivity.class.getName(), saved.getComponent().getClassName());
        File file = new File(saved.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));
        // The saved file lies directly in PATH_FILE_SAVE_PHOTO.
        assertEquals(new File(AppConst.PATH_FILE_SAVE_PHOTO).getAbsolutePath(), file.getAbsoluteFile().getParent());
        assertTrue(PhotoEditorActivity.isSave);
        // The region of calculateRectangleCapture: the photo's size, from its whole-pixel y (so
        // the first row may take some of the cell).
        Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
        assertEquals(width, jpeg.getWidth());
        assertEquals(width / 2, jpeg.getHeight());
        // Red is checked at (0, 3) rather than (0, 0) because the first row may take some of the
        // cell; the opposite corner is checked as well.
        assertRed(jpeg, 0, 3);
        assertRed(jpeg, width - 1, width / 2 - 1);
        file.delete();

        tap(R.id.btnShare);
        file = new File(shadowOf(editor).getNextStartedActivity().getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));
        // Share also saves and opens the saved screen with the new path; that file must exist and
        // is deleted.
        assertTrue(file.delete());
        // Saved: back goes home.
        editor.onBackPressed();
        assertEquals(MenuActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWithNoPhotoShowsTheAddPhotoMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // In frame mode with empty cells there is no photo to save, so save only toasts and starts
        // nothing.
        startTwinsFrame();

        tap(R.id.btnSaveTop);
        assertEquals(editor.getString(R.string.message_add_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backWithEditsAsksToSaveAndDiscardGoesHome() throws Exception {
        startEditor(photo("photo", 200, 100, Color.RED), false);
        addTattooSticker();
        editor.onBackPressed();

        tap(R.id.btnBackTop);
        // Positive is Save; neutral closes the dialog and stays, negative discards and goes home.
        assertEquals(editor.getString(R.string.text_button_save), dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(dialog().isShowing());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(MenuActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareAfterThePermissionSendsTheCaptureWithTheStoreLink() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        startEditor(photo("photo", 200, 100, Color.RED), false);

        // The permission result for request 100 is called directly, with 0 (PERMISSION_GRANTED),
        // so sharing runs at once.
        editor.onRequestPermissionsResult(100, new String[]{WRITE}, new int[]{0});
        layout();
        // The started activity is a chooser that wraps the send intent in EXTRA_INTENT.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("store/apps/details?id=com.AldaRen.CatFace.PhotoEditor"));
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(".share.png.jpg", shared.getName());
        // Red at (5, 5) shows that the shared image holds the captured photo.
        assertRed(BitmapFactory.decodeFile(shared.getPath()), 5, 5);
    }

    @Test
    public void cameraAsksForItsPermissionThenWritesThroughTheFileProvider() throws Exception {
        // As MenuActivity.onCreate sets it.
        AppConst.CAPTURE_IMAGE_FILE_PROVIDER = "com.AldaRen.CatFace.PhotoEditor.fileprovider";
        startEditor(photo("photo", 200, 100, Color.RED), false);

        // The camera permission is asked with request 102; granting it and reporting the result
        // starts the capture on request 104.
        editor.requestCameraPermission();
        assertEquals(102, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        editor.onRequestPermissionsResult(102, new String[]{"android.permission.CAMERA"}, new int[]{0});
        Intent camera = started(null, 104);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Uri output = camera.getParcelableExtra("output");
        assertEquals("content://com.AldaRen.CatFace.PhotoEditor.fileprovider/temp/image.jpg", output.toString());
        // The camera writes its shot there, and the editor loads it.
        Files.move(Paths.get(photo("shot", 60, 40, Color.BLUE)), new File(editor.getFilesDir(), "Temp/image.jpg").toPath());
        // No data comes back, so the editor has to read the file it asked the camera to write.
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        Wait.until(() -> selected().getBitmap().getWidth() == 60);
    }

    @Test
    public void refusedStorageAsksAgainAfterTheRationaleOrSendsToTheSettings() throws Exception {
        startEditor(photo("photo", 200, 100, Color.RED), false);
        editor.onBackPressed();
        tap(R.id.btnSaveTop);
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        assertEquals(101, request.requestCode);

        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        // -1 is PERMISSION_DENIED; with the rationale on, the dialog's positive button asks again
        // on 101, and with it off, the positive button opens the app's settings.
        editor.onRequestPermissionsResult(101, new String[]{WRITE}, new int[]{-1});
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(request != shadowOf(editor).getLastRequestedPermission());
        assertEquals(101, shadowOf(editor).getLastRequestedPermission().requestCode);

        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        editor.onRequestPermissionsResult(101, new String[]{WRITE}, new int[]{-1});
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(editor).getNextStartedActivity().getAction());
    }
}
