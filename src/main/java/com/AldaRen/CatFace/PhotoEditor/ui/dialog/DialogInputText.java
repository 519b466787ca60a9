/*
 * Builds a dialog with a text box and a row of colour swatches, one per entry of COLORS. One
 * onClick serves every button: a tagged view is a swatch and only changes the colour, while the
 * untagged OK button validates the text and renders it. The chosen colour lasts across showDialog
 * calls, because the dialog is built once in the constructor and reused.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.IBitmap;

import mylibsutil.util.T;

/**
 * Asks for a text and its colour; OK renders the text into a Bitmap just large enough for it and
 * hands it to the IBitmap. An empty text is refused with a message and the dialog stays open.
 */
public class DialogInputText implements View.OnClickListener {
    /**
     * The order of this array sets the swatch order, and the first entry is the default colour.
     */
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    /**
     * A size in pixels on the Paint, so the rendered bitmap's size does not depend on screen
     * density.
     */
    private static final float TEXT_SIZE = 80;
    private AlertDialog mDialog;
    private EditText editText;
    private IBitmap iBitmap;
    private int mColor = COLORS[0];

    public DialogInputText(Activity activity, IBitmap iBitmap) {
        this.iBitmap = iBitmap;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_text, null);
        editText = (EditText) view.findViewById(R.id.editText);
        LinearLayout listColor = (LinearLayout) view.findViewById(R.id.listColor);
        for (int color : COLORS) {
            View item = new View(activity);
            item.setBackgroundColor(color);
            // The Integer tag carries the colour to onClick and marks the view as a swatch. The OK
            // button has no tag, and that is how onClick tells it apart.
            item.setTag(color);
            item.setOnClickListener(this);
            // Width 0 with weight 1 makes the swatches share the row equally.
            listColor.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        view.findViewById(R.id.buttonOk).setOnClickListener(this);
        mDialog = new AlertDialog.Builder(activity).setView(view).create();
    }

    public void showDialog() {
        mDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            mColor = (Integer) v.getTag();
            editText.setTextColor(mColor);
            return;
        }
        String text = editText.getText().toString();
        // Text of only spaces counts as empty. Any other text is kept whole, spaces included, and
        // spaces widen the bitmap.
        if (text.trim().isEmpty()) {
            T.show(R.string.message_input_text_empty);
            return;
        }
        mDialog.dismiss();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(mColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is the measured advance. The height is descent minus ascent, where ascent is
        // negative: with ascent -75 and descent 20 the bitmap is 95 px tall.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // The baseline goes at minus ascent (75 in that example), so the tallest glyph's top
        // touches row 0 and the descenders fit at the bottom.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        iBitmap.onCompleted(bitmap);
    }
}
