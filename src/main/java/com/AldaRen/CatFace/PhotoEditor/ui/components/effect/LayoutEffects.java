package com.AldaRen.CatFace.PhotoEditor.ui.components.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An item of the effects strip: the thumbnail drawn through the effect's colour matrix, and its
 * name.
 */
public class LayoutEffects extends LinearLayout {
	private ColorMatrixColorFilter colorFilter;

	public LayoutEffects(Context context, String name, ColorMatrix colorMatrix, Bitmap thumb) {
		super(context);
		colorFilter = new ColorMatrixColorFilter(colorMatrix);
		setOrientation(VERTICAL);
		setPadding(8, 8, 8, 8);
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(thumb);
		imageView.setColorFilter(colorFilter);
		addView(imageView);
		TextView textView = new TextView(context);
		textView.setText(name);
		textView.setTextColor(0xFFFFFFFF);
		addView(textView);
	}

	/**
	 * A copy of the bitmap drawn through this effect's colour matrix.
	 */
	public Bitmap applyEffect(Bitmap bitmap) {
		Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(colorFilter);
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
