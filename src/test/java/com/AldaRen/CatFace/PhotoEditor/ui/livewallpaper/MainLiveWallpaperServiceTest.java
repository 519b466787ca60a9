/*
 * Runs the live wallpaper service's engine under Robolectric and checks its scene. It covers the
 * background sprite built from the photo path in shared preferences, its horizontal panning with
 * the launcher offset, the timed shooting star and the touch star. start() writes the path,
 * creates the service and its engine and makes the engine visible; the resume test shows that
 * becoming visible is when the path is read again. Time moves only by idling the main looper,
 * which runs the timed effects.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.livewallpaper;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.sprite.Sprite;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainLiveWallpaperServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept from start() so each test can feed offsets, touches and visibility changes to the same
     * engine.
     */
    private WallpaperService.Engine engine;

    private String photo(int width, int height) throws Exception {
        // newFile refuses an existing name, and the only test that makes two images uses different
        // sizes, so the names never clash.
        File file = folder.newFile(width + "x" + height + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private MainLiveWallpaperService start(String savedPath) {
        // Preferences are initialised before the service so it can read the saved path; null
        // leaves the key unset, giving a scene with no background.
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        if (savedPath != null) {
            SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, savedPath);
        }
        MainLiveWallpaperService service = Robolectric.setupService(MainLiveWallpaperService.class);
        engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onVisibilityChanged(true);
        return service;
    }

    private static void passTime(long millis) {
        // Runs every main-looper task due within the given span, which advances the wallpaper's
        // timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void savedPhotoBecomesThePanningBackground() throws Exception {
        MainLiveWallpaperService service = start(photo(100, 400));
        Sprite background = service.mBackground.mSpriteBG;

        assertNotNull(background);
        assertSame(service.mRectangleBg, background.getParent());
        // A tall 100x400 image is widened to the camera width plus 100, and its height keeps the
        // 1:4 ratio, leaving 100 extra pixels to pan across.
        float width = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
        assertEquals(width, background.getWidth(), 0.01f);
        assertEquals(400 * width / 100, background.getHeight(), 0.01f);

        engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 0, 0);
        // Offset 0.5 moves the sprite by half of the 100 extra pixels, to x = -50.
        assertEquals(-50f, background.getX(), 0.01f);
    }

    @Test
    public void wideImageIsFittedToTheCameraHeight() throws Exception {
        MainLiveWallpaperService service = start(photo(2000, 100));
        Sprite background = service.mBackground.mSpriteBG;

        float height = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
        // A 2000x100 image is fitted to the camera height, so its width becomes 20 times that
        // height.
        assertEquals(height, background.getHeight(), 0.01f);
        assertEquals(2000 * height / 100, background.getWidth(), 0.01f);
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        // Offset 1 puts the sprite's right edge on the camera's right edge: x = camera width minus
        // sprite width.
        assertEquals(ConfigLibsWallpaper.CAMERA_WIDTH_REAL - background.getWidth(), background.getX(), 0.01f);
    }

    @Test
    public void shootingStarEveryFiveSecondsLeavesWhenItsMoveEnds() throws Exception {
        MainLiveWallpaperService service = start(null);
        // With no saved path there is no background sprite, so mRectangleTop holds only effects.
        assertNull(service.mBackground.mSpriteBG);

        // No star at 4.9 s and one at 5.1 s: the first shooting star appears at the five-second
        // mark.
        passTime(4900);
        assertEquals(0, service.mRectangleTop.getChildCount());
        passTime(200);
        assertEquals(1, service.mRectangleTop.getChildCount());
        Sprite star = (Sprite) service.mRectangleTop.getChildByIndex(0);

        // By 8.6 s the star has been detached, and its last y shows that its move ran down to the
        // bottom of the camera.
        passTime(3500);
        assertNull(star.getParent());
        assertEquals(0, service.mRectangleTop.getChildCount());
        assertTrue(star.getY() >= ConfigLibsWallpaper.CAMERA_HEIGHT_REAL - 0.01f);
    }

    @Test
    public void touchAddsAStarThatFadesAway() throws Exception {
        MainLiveWallpaperService service = start(null);
        long now = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));

        assertEquals(1, service.mRectangleTop.getChildCount());
        Sprite star = (Sprite) service.mRectangleTop.getChildByIndex(0);
        // The star is centred on the touch point (100, 200), checked as its top-left corner plus
        // half its size.
        assertEquals(100, star.getX() + star.getWidth() / 2, 0.01f);
        assertEquals(200, star.getY() + star.getHeight() / 2, 0.01f);

        passTime(500);
        // Halfway through the fade, alpha is between 0 and 1; by 1.1 s the star is detached.
        assertTrue(star.getAlpha() < 1f && star.getAlpha() > 0f);
        passTime(600);
        assertNull(star.getParent());
    }

    @Test
    public void resumeReloadsOnlyAChangedPath() throws Exception {
        MainLiveWallpaperService service = start(photo(100, 400));
        Sprite first = service.mBackground.mSpriteBG;

        // Hiding and showing the engine again with the same path keeps the same sprite object.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        assertSame(first, service.mBackground.mSpriteBG);

        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, photo(2000, 100));
        // Becoming visible after the path has changed builds a new sprite, detaches the old one
        // and leaves a single background child.
        engine.onVisibilityChanged(true);
        Sprite second = service.mBackground.mSpriteBG;
        assertNotSame(first, second);
        assertNull(first.getParent());
        assertEquals(ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, second.getHeight(), 0.01f);
        assertEquals(1, service.mRectangleBg.getChildCount());
    }
}
