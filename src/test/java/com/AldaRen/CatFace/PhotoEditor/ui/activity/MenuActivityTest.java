/*
 * Exercises MenuActivity through touches on its scene, back presses and dialog buttons, checking
 * the screens it starts. Before each test openHome empties the saved-photo folder, grants the
 * app's listed permissions, builds the activity and runs frames, which draws the window thirty
 * times while the looper advances. Touches are mapped from scene points to window points by
 * onScreen using the render surface's position and size and the camera's size. Started screens are
 * read from the home activity's shadow: follow builds the next child with its intent, and
 * returnToHome hands the child's result back and builds the editor that the home screen then
 * starts. Loads that finish later are awaited with Wait.until.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.Wait;
import com.AldaRen.CatFace.PhotoEditor.ui.components.RectangleFrame;
import com.AldaRen.CatFace.PhotoEditor.ui.components.RectanglePhoto;
import com.AldaRen.CatFace.PhotoEditor.ui.components.TYPE_PHOTO_EDITOR;
import com.libmoreutil.fragment.MoreAppFullBannerDialog;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import contentserver.ContentServer;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen and every flow from it, each started by touching its button on the scene.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Opaque red, green and blue; pictures paints file i with COLOURS[i], so a call can make at
     * most three pictures, and tests compare cells with these colours by index.
     */
    private static final int[] COLOURS = {0xFFCC3344, 0xFF33AA55, 0xFF3355CC};

    private MenuActivity home;

    @Before
    public void openHome() throws Exception {
        File saved = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        // mkdirs first so listFiles gets an existing folder and returns an array rather than null;
        // only files are deleted, subfolders are left.
        saved.mkdirs();
        for (File file : saved.listFiles()) {
            if (file.isFile()) {
                file.delete();
            }
        }
        // Granted before the activity is built, so its creation already sees every permission in
        // LIST_PERMISSION_REQUEST.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConst.LIST_PERMISSION_REQUEST.toArray(new String[0]));
        home = Robolectric.buildActivity(MenuActivity.class).setup().get();
        frames();
    }

    /** Half a second of frames: the window is drawn each frame (which also runs the drawer's slide). */
    private void frames() {
        // 30 steps of 16 ms give 480 ms of looper time, with a full draw of the window before each
        // step; a single idleFor(480) would skip those draws.
        for (int i = 0; i < 30; i++) {
            HomeStart.screenshot(home);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private Sprite button(String word) throws Exception {
        // indexOf gives -1 for a word not in BUTTON_WORDS, and the array access then throws, so a
        // misspelt word fails the test at once.
        return HomeStart.menuScene(home).button_SP[Arrays.asList(MenuScene.BUTTON_WORDS).indexOf(word)];
    }

    /** The window point over a scene point. */
    private float[] onScreen(float sceneX, float sceneY) {
        View surface = home.findViewById(R.id.rendersurfaceAndengine);
        Camera camera = home.getEngine().getCamera();
        int[] at = new int[2];
        surface.getLocationInWindow(at);
        // Scales scene units to surface pixels per axis and adds the surface's offset in the
        // window; for example, a camera 480 wide shown on a 720-pixel-wide surface at x 0 puts
        // scene x 100 at window x 100 * 720 / 480 = 150.
        return new float[]{at[0] + sceneX * surface.getWidth() / camera.getWidth(),
                at[1] + sceneY * surface.getHeight() / camera.getHeight()};
    }

    private void touch(int action, float[] point) {
        // Down and up get the same time, so every gesture here has no duration; the last argument
        // 0 means no modifier keys.
        long now = SystemClock.uptimeMillis();
        // Sent to the activity rather than the surface, so the event passes through the window's
        // view tree as a real touch would and reaches whatever view lies under the point.
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
    }

    /** A finger put down in the middle of the button and lifted there. */
    private void touch(String word) throws Exception {
        Sprite button = button(word);
        // The middle in scene units: a button at x 40 with width 100 is touched at scene x 90.
        float[] middle = onScreen(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
        touch(MotionEvent.ACTION_DOWN, middle);
        touch(MotionEvent.ACTION_UP, middle);
        // Running frames after the release lets what it triggers, such as a drawer opening or a
        // screen starting, happen before the caller checks.
        frames();
    }

    private int pixelNearCorner(Sprite sprite) {
        // Three scene units in from the top-left corner keeps the sample inside the sprite but off
        // its edge; the int casts below truncate the window point.
        float[] point = onScreen(sprite.getX() + 3, sprite.getY() + 3);
        return HomeStart.screenshot(home).getPixel((int) point[0], (int) point[1]);
    }

    private void back() {
        // A full press, down then up, is sent because the back action is taken on the key's
        // release.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames();
    }

    private void click(DialogFragment dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on contained text, so the exact check below
        // keeps only Buttons whose label is exactly the text.
        dialog.getDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
                view.performClick();
            }
        }
        // Frames run after the click so the dialog's dismissal and what it triggers are done
        // before the caller checks.
        frames();
    }

    private DialogFragment dialog(Class<? extends DialogFragment> type) {
        // Expects the activity to add each dialog with its class's canonical name as the tag; null
        // when no such fragment is present, which tests use to mean not shown.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(type.getCanonicalName());
    }

    private static ContentServer startServer() throws Exception {
        // Same start call as HomeStart.run; every caller stops the server in a finally.
        return ContentServer.start(Integer.getInteger("http.proxyPort"), new File(System.getProperty("content.root")));
    }

    /** Pictures in the device's Pictures folder, where the picker looks: solid colours, 60x40. */
    private static List<String> pictures(int count) throws Exception {
        // The public Pictures folder where the picker looks; files are named photo0.png,
        // photo1.png and so on, so each call overwrites earlier ones.
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(folder, "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            // A count above three runs past COLOURS and throws ArrayIndexOutOfBoundsException.
            bitmap.eraseColor(COLOURS[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Opens the activity the home screen started for a result, as Android does. */
    private <T extends Activity> T follow(Class<T> type, int requestCode) {
        // getNextStartedActivityForResult removes the entry it returns, so each call checks the
        // next start; if nothing was started it is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Built with the started intent so the child sees the extras the home screen put in it.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished activity's result back to the home screen and opens what it starts. */
    private PhotoEditorActivity returnToHome(Activity child) {
        // The child must have called finish; only then are its result code and data read from its
        // shadow.
        assertTrue(child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        // receiveResult finds the request code by matching the child's intent to the earlier start
        // and then calls the home screen's onActivityResult with that code, result code and data.
        shadowOf(home).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), started.getComponent().getClassName());
        // Any next screen other than PhotoEditorActivity fails here; the editor is built with the
        // intent the home screen made.
        return Robolectric.buildActivity(PhotoEditorActivity.class, started).setup().get();
    }

    private static GridView grid(Activity activity) {
        return find(activity.getWindow().getDecorView(), GridView.class);
    }

    /**
     * Depth-first with the view itself checked first and children in index order, so the first
     * match in that order wins; null when the tree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The entities of one kind on the editor's main rectangle, in attach order. */
    private static <T> List<T> onEditor(PhotoEditorActivity editor, Class<T> type) {
        // Only direct children of the main rectangle are checked, not entities nested deeper.
        List<T> found = new ArrayList<>();
        for (int i = 0; i < editor.getRectangleMain().getChildCount(); i++) {
            IEntity child = editor.getRectangleMain().getChildByIndex(i);
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
        }
        return found;
    }

    private static List<RectanglePhoto> cellsLoaded(final PhotoEditorActivity editor, final int count) throws InterruptedException {
        Wait.until(() -> {
            // False until the main rectangle exists and holds exactly count cells, and each of
            // those cells has a bitmap; a cell without a bitmap has not finished loading its
            // picture.
            if (editor.getRectangleMain() == null || onEditor(editor, RectanglePhoto.class).size() != count) {
                return false;
            }
            for (RectanglePhoto cell : onEditor(editor, RectanglePhoto.class)) {
                if (cell.getBitmap() == null) {
                    return false;
                }
            }
            return true;
        });
        // The list is read again after the wait, so it reflects the rectangle's children at that
        // moment, in attach order.
        return onEditor(editor, RectanglePhoto.class);
    }

    private static Sprite frameLoaded(final PhotoEditorActivity editor) throws InterruptedException {
        // Waits for exactly one frame layer whose sprite has been set; the sprite is then
        // returned.
        Wait.until(() -> editor.getRectangleMain() != null && onEditor(editor, RectangleFrame.class).size() == 1
                && onEditor(editor, RectangleFrame.class).get(0).getFrame() != null);
        return onEditor(editor, RectangleFrame.class).get(0).getFrame();
    }

    /** Whether the list is on screen with at least two items laid out. */
    private static boolean shown(Activity activity, int id) {
        ViewGroup list = activity.findViewById(id);
        // More than one child is required, so a list with only one item laid out still counts as
        // not shown.
        return list != null && list.getChildCount() > 1;
    }

    private static int middlePixel(Bitmap bitmap) {
        // Integer division picks the centre: (30, 20) for a 60x40 picture.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void homeDrawsItsButtonsAndSizesTheAdAreasToThePhoto() throws Exception {
        for (String word : MenuScene.BUTTON_WORDS) {
            Sprite button = button(word);
            // Each button's on-screen pixel near its corner must equal its texture's own pixel (3,
            // 3), so nothing tints or covers the buttons; the word is the failure message.
            assertEquals(word, button.getTextureRegion().getBitmap().getPixel(3, 3), pixelNearCorner(button));
        }
        Sprite photo = HomeStart.menuScene(home).getPhoto_SP();
        // The top area's height must equal the photo's top y, and the native-ad area's height the
        // photo's height, both truncated to whole pixels by the casts.
        assertEquals((int) photo.getY(), home.findViewById(R.id.layoutTop).getHeight());
        assertEquals((int) photo.getHeight(), home.findViewById(R.id.layoutAdsNativeMenu).getHeight());
    }

    @Test
    public void aButtonLooksPressedWhileHeldAndSlidingOffBeforeLiftingDoesNothing() throws Exception {
        Sprite editor = button("Editor");
        int normal = pixelNearCorner(editor);
        // Down only, ten units inside the corner: while held, the pixel near the corner has less
        // red than in the normal look.
        touch(MotionEvent.ACTION_DOWN, onScreen(editor.getX() + 10, editor.getY() + 10));
        assertTrue(Color.red(pixelNearCorner(editor)) < Color.red(normal));

        float[] outside = onScreen(editor.getX() - 5, editor.getY() - 5);
        // Moving outside while still down restores the normal look, and lifting there must not
        // start any screen.
        touch(MotionEvent.ACTION_MOVE, outside);
        assertEquals(normal, pixelNearCorner(editor));
        touch(MotionEvent.ACTION_UP, outside);
        frames();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void menuButtonOpensTheDrawerAndBackClosesIt() throws Exception {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        touch("Menu");
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        back();
        // Back with the drawer open only closes the drawer; the exit dialog is not raised.
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(dialog(MoreAppSuggestDialog.class));
    }

    @Test
    public void backShowsTheExitDialogWhereCancelStaysAndExitFinishes() {
        // With no drawer or banner open, back raises the exit dialog.
        back();
        click(dialog(MoreAppSuggestDialog.class), "Cancel");
        assertNull(dialog(MoreAppSuggestDialog.class));
        assertFalse(home.isFinishing());

        back();
        click(dialog(MoreAppSuggestDialog.class), "Exit");
        assertTrue(home.isFinishing());
    }

    @Test
    public void withTheFullBannerExtraBackWaitsUntilTheBannerIsClosed() {
        // Rebuilt with the extra, replacing the home screen made in openHome.
        home = Robolectric.buildActivity(MenuActivity.class,
                new Intent().putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true)).setup().get();
        frames();
        DialogFragment banner = dialog(MoreAppFullBannerDialog.class);
        assertTrue(banner.getDialog().isShowing());
        // While the banner is showing, back does not raise the exit dialog; after Close it does.
        back();
        assertNull(dialog(MoreAppSuggestDialog.class));

        click(banner, "Close");
        back();
        assertTrue(dialog(MoreAppSuggestDialog.class).getDialog().isShowing());
    }

    @Test
    public void editorButtonOpensTheEditorWithThePickedPhoto() throws Exception {
        // Two pictures; the click at position 1 must give a cell painted COLOURS[1], and the
        // picker must have been started with request code 110.
        pictures(2);
        touch("Editor");
        PickImageExtendsActivity picker = follow(PickImageExtendsActivity.class, 110);
        // performItemClick with a null view, position 1 and id 1.
        grid(picker).performItemClick(null, 1, 1);

        PhotoEditorActivity editor = returnToHome(picker);
        assertEquals(TYPE_PHOTO_EDITOR.PHOTO_EDITOR, editor.getType_photo_editor());
        List<RectanglePhoto> cells = cellsLoaded(editor, 1);
        assertEquals(COLOURS[1], middlePixel(cells.get(0).getBitmap()));
        // In plain editor mode the sticker button keeps its sticker label.
        assertEquals(editor.getString(R.string.text_tool_sticker), ((TextView) editor.findViewById(R.id.btnSticker)).getText());
    }

    @Test
    public void tattooButtonOpensTheEditorWithTheTattooToolOpeningTheTattooTab() throws Exception {
        pictures(1);
        touch("Tattoo");
        PickImageExtendsActivity picker = follow(PickImageExtendsActivity.class, 110);
        grid(picker).performItemClick(null, 0, 0);

        PhotoEditorActivity editor = returnToHome(picker);
        assertEquals(TYPE_PHOTO_EDITOR.PHOTO_EDITOR, editor.getType_photo_editor());
        assertEquals(COLOURS[0], middlePixel(cellsLoaded(editor, 1).get(0).getBitmap()));
        TextView sticker = editor.findViewById(R.id.btnSticker);
        // In tattoo mode the sticker button is relabelled, and tapping it starts the sticker
        // screen with Tattoo as its first tab.
        assertEquals(editor.getString(R.string.text_tool_tattoo), sticker.getText());
        long now = SystemClock.uptimeMillis();
        // Down and up at (1, 1) of the button itself, sent straight to the view rather than
        // through the activity.
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent stickers = shadowOf(editor).getNextStartedActivity();
        assertEquals("Tattoo", stickers.getStringExtra("BUNDLE_KEY_FIRST_TAB_NAME"));
    }

    @Test
    public void collageButtonOpensTheCollageWithOneCellPerPickedPhotoAndDoneNeedsOne() throws Exception {
        pictures(3);
        touch("Collage");
        PickImageExtendsActivity picker = follow(PickImageExtendsActivity.class, 110);
        // The first Button in the picker's view tree, depth-first, is the one pressed as done;
        // with nothing picked the picker stays open and toasts.
        View done = find(picker.getWindow().getDecorView(), Button.class);
        done.performClick();
        assertFalse(picker.isFinishing());
        assertEquals("Choose at least 1 image(s)", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 3; i++) {
            grid(picker).performItemClick(null, i, i);
        }
        done.performClick();
        // Started after the picks and before the editor is built, so the editor's download of the
        // three-photo layout can succeed; Layout/3/1.png under content.root is then compared with
        // the frame's first pixel.
        ContentServer server = startServer();
        try {
            PhotoEditorActivity editor = returnToHome(picker);
            assertEquals(TYPE_PHOTO_EDITOR.PHOTO_COLLAGE, editor.getType_photo_editor());
            List<RectanglePhoto> cells = cellsLoaded(editor, 3);
            for (int i = 0; i < 3; i++) {
                assertEquals(COLOURS[i], middlePixel(cells.get(i).getBitmap()));
            }
            Bitmap served = BitmapFactory.decodeFile(new File(System.getProperty("content.root"), "App/PhotoEditor/Layout/3/1.png").getPath());
            assertEquals(served.getPixel(0, 0), frameLoaded(editor).getTextureRegion().getBitmap().getPixel(0, 0));
        } finally {
            server.stop();
        }
    }

    @Test
    public void framesButtonOpensTheFrameEditorWithTheFramePickedInACategory() throws Exception {
        touch("Frames");
        // Running while the frame picker loads its categories and frames; the server is stopped
        // before the editor is built, which then reads the frame from the saved file.
        ContentServer server = startServer();
        final PhotoFrameActivity frames;
        try {
            frames = follow(PhotoFrameActivity.class, 106);
            Wait.until(() -> shown(frames, R.id.list_frame_category));
            ListView categories = frames.findViewById(R.id.list_frame_category);
            // Item 1 of the categories, then item 1 of that category's frames; the checks below
            // expect these to be Twins and frame number 2.
            categories.performItemClick(categories.getChildAt(1), 1, 1);
            Wait.until(() -> shown(frames, R.id.grid_photo_Frames));
            GridView grid = frames.findViewById(R.id.grid_photo_Frames);
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            // The picker finishes itself once a frame is chosen, which returnToHome requires.
            Wait.until(frames::isFinishing);
        } finally {
            server.stop();
        }

        PhotoEditorActivity editor = returnToHome(frames);
        assertEquals(TYPE_PHOTO_EDITOR.PHOTO_FRAME, editor.getType_photo_editor());
        Bitmap frame = frameLoaded(editor).getTextureRegion().getBitmap();
        // SAVE_PHOTO_FRAMES_PATH is a format filled with the category name and frame number.
        Bitmap saved = BitmapFactory.decodeFile(String.format(AppConst.SAVE_PHOTO_FRAMES_PATH, "Twins", 2));
        assertEquals(saved.getWidth(), frame.getWidth());
        // Same width and same first pixel shows the editor's frame is the saved file.
        assertEquals(saved.getPixel(0, 0), frame.getPixel(0, 0));
    }

    @Test
    public void myPhotosWithoutSavedPhotosShowsTheMessageAndWithOneOpensTheGallery() throws Exception {
        touch("My Photos");
        // openHome emptied the saved folder, so the first press only toasts and starts nothing.
        assertEquals(home.getString(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // One JPEG in the saved folder is enough for the second press to open the gallery, which
        // must then list exactly one item.
        try (FileOutputStream out = new FileOutputStream(new File(AppConst.PATH_FILE_SAVE_PHOTO, "Picture1.jpg"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        touch("My Photos");
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        final PhotoGalleryActivity opened = Robolectric.buildActivity(PhotoGalleryActivity.class, gallery).setup().get();
        final GridView photos = opened.findViewById(R.id.grid_gallery_photo);
        Wait.until(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);
    }
}
