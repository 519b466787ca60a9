/*
 * Checks the screen that shows a just-saved photo: it is started with the saved file's path,
 * displays that image, shares it through a chooser and returns to the menu. The photo is a 50x40
 * JPEG in a temporary folder, so a displayed width of 50 shows that the file itself was decoded.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.AldaRen.CatFace.PhotoEditor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedPhotoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheSavedPhotoSharesItAndGoesHome() throws Exception {
        File file = folder.newFile("Picture1.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // As PhotoEditorActivity.showSaveDialog starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPhotoActivity.class);
        // The screen reads the photo's path from this extra key.
        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", file.getPath());
        SavedPhotoActivity saved = Robolectric.buildActivity(SavedPhotoActivity.class, intent).setup().get();
        ImageView image = (ImageView) saved.findViewById(R.id.imagePhoto);
        assertEquals(50, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        saved.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        // Share wraps an ACTION_SEND in a chooser; the inner intent carries the file Uri and a
        // text containing the app's store details link.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.AldaRen.CatFace.PhotoEditor"));

        saved.findViewById(R.id.buttonHome).performClick();
        Intent home = shadowOf(saved).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        // Masking with these two flags allows other flags while requiring both, so the menu
        // already in the stack is reused; the saved screen also finishes.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, home.getFlags() & flags);
        assertTrue(saved.isFinishing());
    }
}
