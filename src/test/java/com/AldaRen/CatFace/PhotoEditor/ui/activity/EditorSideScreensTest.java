/*
 * Each test draws a synthetic bitmap and writes it as a PNG to a temporary folder. It then starts
 * one screen the way the editor does, works its controls, presses apply and decodes the file the
 * screen returns. start checks the request code, then builds the recorded intent's screen and lets
 * its posted work run. result checks that the screen finished with RESULT_OK and a file in
 * filesDir/Temp. Exact colour checks are possible because each pixel of the source can be traced.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.AldaRen.CatFace.PhotoEditor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Crop, blur and effects, each started as PhotoEditorActivity starts it, with the file each
 * returns.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorSideScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A plain Activity launches the screens; Robolectric records each launch, so start can read it
     * back.
     */
    private final Activity editor = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void cropReturnsTheDraggedRectangleOfTheOriginal() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // Each pixel encodes where it came from: red is x, green is y and blue is 255 − x.
                // Pixel (30, 15), for example, is rgb(30, 15, 225).
                photo.setPixel(x, y, Color.rgb(x, y, 255 - x));
            }
        }
        Intent intent = new Intent(editor, CropActivity.class);
        intent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(write(photo)));
        editor.startActivityForResult(intent, 111);
        CropActivity crop = start(111, CropActivity.class);
        View view = ((ViewGroup) crop.findViewById(R.id.layoutCrop)).getChildAt(0);
        // The photo is fitted and centred in the view. For a 400×400 view the scale is min(2, 4) =
        // 2, left is 0 and top is 100, which turns photo coordinates into view coordinates.
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        float left = (view.getWidth() - 200 * scale) / 2, top = (view.getHeight() - 100 * scale) / 2;

        // The rectangle starts at (50, 25)-(150, 75): its bottom-right corner goes to (180, 90),
        // then a drag from inside moves it by (-20, -10).
        drag(view, left + 150 * scale, top + 75 * scale, left + 180 * scale, top + 90 * scale);
        // The start point (100, 50) lies inside the enlarged rectangle, so this drag moves the
        // rectangle instead of resizing it.
        drag(view, left + 100 * scale, top + 50 * scale, left + 80 * scale, top + 40 * scale);
        crop.findViewById(R.id.buttonApply).performClick();

        Bitmap result = result(crop, "BUNDLE_KEY_PATH_FILE_CROP");
        // Resizing gives (50, 25)-(180, 90) and moving gives (30, 15)-(160, 80), so 130×65. Corner
        // pixel (0, 0) is the original (30, 15), and (129, 64) is (159, 79), giving blue 255 − 159
        // = 96.
        assertEquals(130, result.getWidth());
        assertEquals(65, result.getHeight());
        assertEquals(Color.rgb(30, 15, 225), result.getPixel(0, 0));
        assertEquals(Color.rgb(159, 79, 96), result.getPixel(129, 64));
    }

    @Test
    public void blurBringsTheSidesOfASharpEdgeCloser() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // The left half is black and columns 20 and up are white, so the edge falls between
        // columns 19 and 20.
        photo.eraseColor(Color.BLACK);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                photo.setPixel(x, y, Color.WHITE);
            }
        }
        BlurActivity.startBlurActivityForResult(editor, write(photo).getPath(), 103);
        BlurActivity blur = start(103, BlurActivity.class);
        ((SeekBar) blur.findViewById(R.id.seekBarBlur)).setProgress(4);
        blur.findViewById(R.id.buttonApply).performClick();

        Bitmap result = result(blur, "BUNDLE_KEY_PATH_FILE_BLUR");
        int dark = Color.red(result.getPixel(19, 10)), light = Color.red(result.getPixel(20, 10));
        // Blur pulls the two edge columns toward each other: the dark column rises above 0, the
        // light one falls below 255, and they end less than 60 apart.
        assertTrue(dark > 0 && light < 255 && light - dark < 60);
        // Column 5 is far enough from the edge to stay pure black at blur level 4.
        assertEquals(Color.BLACK, result.getPixel(5, 10));
    }

    @Test
    public void greyEffectMakesEveryPixelGrey() throws Exception {
        Bitmap photo = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // The left half is pure red and the right half is rgb(20, 200, 90), two colours with
        // clearly different brightness.
        photo.eraseColor(Color.RED);
        for (int x = 15; x < 30; x++) {
            for (int y = 0; y < 30; y++) {
                photo.setPixel(x, y, Color.rgb(20, 200, 90));
            }
        }
        FilterEffectsActivity.startEffectActivityForResult(editor, write(photo).getPath(), 112);
        FilterEffectsActivity effects = start(112, FilterEffectsActivity.class);
        ((ViewGroup) effects.findViewById(R.id.listEffects)).getChildAt(1).performClick();
        effects.findViewById(R.id.buttonApply).performClick();

        Bitmap result = result(effects, FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 30; y++) {
                int c = result.getPixel(x, y);
                // A grey pixel has equal red, green and blue.
                assertEquals(Color.red(c), Color.green(c));
                assertEquals(Color.red(c), Color.blue(c));
            }
        }
        // The red side must come out darker than the green side, so the grey keeps brightness
        // differences instead of flattening both halves to one tone.
        assertTrue(Color.red(result.getPixel(0, 0)) < Color.red(result.getPixel(29, 0)));
    }

    private File write(Bitmap bitmap) throws Exception {
        // Every test gets a fresh folder, so the fixed name does not clash; newFile would fail if
        // write ran twice in one test.
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixels the exact colour checks rely on come back unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private <T extends Activity> T start(int requestCode, Class<T> screen) {
        // Takes the next recorded launch, so each start call must follow exactly one
        // startActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
        // Runs the work the screen posted to the main looper, such as loading its photo, before
        // the test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Checks the screen returned RESULT_OK with a file in the app's temp folder, and reads it. */
    private Bitmap result(Activity screen, String key) {
        // A screen only finishes after apply, so this fails if apply did not close it.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra(key);
        // The returned file must sit directly in filesDir/Temp.
        assertEquals(new File(screen.getFilesDir(), "Temp"), new File(path).getParentFile());
        return BitmapFactory.decodeFile(path);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        // All three events share one timestamp and use view-local coordinates; a single move jumps
        // straight to the end point.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
