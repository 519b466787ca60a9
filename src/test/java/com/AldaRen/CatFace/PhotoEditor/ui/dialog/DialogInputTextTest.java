/*
 * Opens the text dialog on a plain host activity and records each bitmap handed to its IBitmap
 * callback in a list. The OK path must close the dialog and deliver exactly one bitmap of the
 * typed text. Blank text must be refused with the dialog left open.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.IBitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The text dialog as the editor's Text tool opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogInputTextTest {
    private final List<Bitmap> completed = new ArrayList<>();
    private Dialog dialog;

    @Before
    public void openDialog() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback only records bitmaps, so completed.size() counts how many times the dialog
        // delivered a result.
        new DialogInputText(editor, new IBitmap() {
            @Override
            public void onCompleted(Bitmap bitmap) {
                completed.add(bitmap);
            }
        }).showDialog();
        // ShadowDialog returns the dialog that showDialog just opened, so the tests can reach its
        // views.
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void okRendersTheTextInTheChosenColour() {
        ((EditText) dialog.findViewById(R.id.editText)).setText("Hi");
        ((ViewGroup) dialog.findViewById(R.id.listColor)).getChildAt(2).performClick();
        // The third colour swatch (index 2) is expected to be Color.RED, which the pixel count
        // below checks.
        dialog.findViewById(R.id.buttonOk).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, completed.size());
        Bitmap bitmap = completed.get(0);
        int red = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Exact equality counts only fully opaque pure red pixels, so blended edge pixels
                // are left out.
                if (bitmap.getPixel(x, y) == Color.RED) red++;
            }
        }
        assertTrue(red > 50);
        // The size bound shows the bitmap is sized around the two letters rather than drawn at a
        // large fixed size.
        assertTrue(bitmap.getWidth() < 200 && bitmap.getHeight() < 150);
    }

    @Test
    public void emptyTextIsRefused() {
        ((EditText) dialog.findViewById(R.id.editText)).setText("  ");
        // Two spaces count as empty, so the text must be checked after trimming.
        dialog.findViewById(R.id.buttonOk).performClick();

        assertEquals("Please type a text first", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(completed.isEmpty());
    }
}
