/*
 * Lets the live wallpaper be run from a command line: main passes the photo path through a system
 * property, runs the single test with JUnitCore and exits with 0 on success or 1 on failure. The
 * test seeds preferences and starts the service and engine as the service tests do. It then feeds
 * two touches and two offsets and advances the main looper, printing the background and each
 * effect sprite after each step.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.livewallpaper;

import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;

import mylibsutil.util.SharePrefUtils;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start command of the live wallpaper (see README): runs MainLiveWallpaperService in Robolectric
 * with the photo path given on the command line, touches it, scrolls it, lets 5.5 s pass and prints
 * the scene.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperStart {

    public static void main(String[] args) {
        // With no argument an empty path is stored, which leaves the scene without a background.
        System.setProperty("wallpaper.photo", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(WallpaperStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Failure traces are printed first, and the exit code lets a script tell a failed run from
        // a good one.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        // The path must be stored before setupService so the engine finds it when it is made
        // visible.
        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, System.getProperty("wallpaper.photo", ""));
        MainLiveWallpaperService service = Robolectric.setupService(MainLiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(null);
        engine.onVisibilityChanged(true);
        System.out.println("camera " + ConfigLibsWallpaper.CAMERA_WIDTH_REAL + "x" + ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
        print(service, "started");

        float[][] touches = {{100, 200}, {250, 300}};
        for (float[] touch : touches) {
            long now = SystemClock.uptimeMillis();
            engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, touch[0], touch[1], 0));
            System.out.println("touch at " + touch[0] + "," + touch[1]);
        }
        for (float offset : new float[]{0.5f, 1f}) {
            engine.onOffsetsChanged(offset, 0f, 0.25f, 0f, 0, 0);
            print(service, "offset " + offset);
        }
        long passed = 0;
        // Steps of 2000, 2000 and 1500 ms print the scene at 2000, 4000 and 5500 ms in total.
        for (long step : new long[]{2000, 2000, 1500}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            passed += step;
            print(service, "after " + passed + " ms");
        }
    }

    private static void print(MainLiveWallpaperService service, String when) {
        System.out.println("-- " + when);
        Sprite bg = service.mBackground.mSpriteBG;
        System.out.println(bg == null ? "background: none"
                : String.format("background: %.0fx%.0f at %.1f,%.1f", bg.getWidth(), bg.getHeight(), bg.getX(), bg.getY()));
        for (int i = 0; i < service.mRectangleTop.getChildCount(); i++) {
            Sprite sprite = (Sprite) service.mRectangleTop.getChildByIndex(i);
            // Touch stars use the star texture region, so comparing regions by reference tells
            // them apart; any other sprite is labelled a shooting star.
            boolean star = sprite.getTextureRegion() == service.mStarEffects.mStarTTR;
            System.out.println(String.format("%s at %.1f,%.1f rotation %.1f alpha %.2f",
                    star ? "star" : "shooting star", sprite.getX(), sprite.getY(), sprite.getRotation(), sprite.getAlpha()));
        }
    }
}
