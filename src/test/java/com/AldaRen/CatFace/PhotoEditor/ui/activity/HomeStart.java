/*
 * Runs the app's launcher activity under Robolectric from a plain main method and reports what the
 * home screen shows. main stores the screenshot path in a system property, runs the single test
 * through JUnitCore in the same JVM, prints any failure traces and exits with 0 or 1. The test
 * starts the content server from the http.proxyPort and content.root properties, launches the
 * activity, advances the main looper, writes a PNG and prints the scene's sprites and the view
 * tree. screenshot and menuScene are package-level so MenuActivityTest can reuse them.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start command of the app (see README): with the content server stand-in running, resolves the
 * manifest's launcher activity through the package manager and starts it as Android does, then
 * writes a screenshot of the home screen to the file named on the command line and prints the
 * scene's buttons and the Android views on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStart {

    public static void main(String[] args) {
        // An empty first argument counts as none and falls back to home.png; run reads the
        // property back later, which works because JUnitCore runs the test in this same JVM.
        System.setProperty("home.screenshot", args.length > 0 && !args[0].isEmpty() ? args[0] : "home.png");
        Result result = new JUnitCore().run(HomeStart.class);
        // Only failure traces are printed; the exit code, 0 on success and 1 otherwise, is what
        // lets a calling script tell a pass from a fail.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Both system properties must be set by whoever runs this; the finally below stops the
        // server even when launching, drawing or writing the file throws.
        ContentServer server = ContentServer.start(Integer.getInteger("http.proxyPort"), new File(System.getProperty("content.root")));
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launch intent is resolved from the manifest rather than naming MenuActivity, but
            // menuScene later reads a MenuActivity field, so run throws if the launcher is any
            // other class.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            System.out.println("launcher: " + launch.getComponent().getClassName());
            // setup drives create, start, resume and the first layout, so the decor view has a
            // real size before screenshot draws it.
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            // Advances the paused main looper by 500 ms so delayed work posted during startup runs
            // before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            File file = new File(System.getProperty("home.screenshot")).getAbsoluteFile();
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so compress ignores the quality value 100 here.
                screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);

            System.out.println("-- scene buttons");
            MenuScene scene = menuScene(activity);
            // BUTTON_WORDS and button_SP are indexed together: word i labels sprite i, so both
            // arrays must stay in the same order.
            for (int i = 0; i < MenuScene.BUTTON_WORDS.length; i++) {
                print(MenuScene.BUTTON_WORDS[i], scene.button_SP[i]);
            }
            print("photo", scene.getPhoto_SP());
            System.out.println("-- views");
            // Starts at the content view rather than the decor, so the window's own frame views
            // are left out of the listing.
            print(activity.findViewById(android.R.id.content), "");
        } finally {
            server.stop();
        }
    }

    /** The activity's window as drawn on the screen. */
    static Bitmap screenshot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; before layout that size is 0, and
        // createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Reads MenuActivity's private menuScene field by reflection; setAccessible lifts the private
     * check, get throws if the activity is not a MenuActivity, and the cast expects a MenuScene.
     */
    static MenuScene menuScene(Activity activity) throws ReflectiveOperationException {
        Field field = MenuActivity.class.getDeclaredField("menuScene");
        field.setAccessible(true);
        return (MenuScene) field.get(activity);
    }

    private static void print(String name, Sprite sprite) {
        System.out.println(String.format("%-10s %.0fx%.0f at %.0f,%.0f", name, sprite.getWidth(), sprite.getHeight(), sprite.getX(), sprite.getY()));
    }

    /**
     * Prints one line per view with its class, resource entry name, TextView text, size, position
     * in the window and a hidden mark, then recurses into children two spaces deeper.
     */
    private static void print(View view, String indent) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Views without an id get no name; any other id is looked up as a resource, and
        // getResourceEntryName throws for an id that is not one.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(String.format("%s%s%s%s %dx%d at %d,%d%s", indent, view.getClass().getSimpleName(), id, text,
                view.getWidth(), view.getHeight(), at[0], at[1], view.isShown() ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
