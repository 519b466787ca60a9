/*
 * The Uri's path is read as a file path, and that one bitmap feeds both CropView and the final
 * cut. CropView keeps the crop rectangle in bitmap pixels and maps touches back through its scale
 * and offset, so onClick can hand the rectangle straight to Bitmap.createBitmap. The rectangle
 * starts as the centred half of each side.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;

import java.io.File;

import mylibsutil.util.ExtraUtils;

/**
 * Shows the photo of the BUNDLE_KEY_URI_CROP file Uri with a crop rectangle. Apply writes the
 * chosen region of the original image to the temp folder and returns its path as
 * BUNDLE_KEY_PATH_FILE_CROP; back cancels.
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener {
    private Bitmap mBitmap;
    private CropView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        Uri uri = getIntent().getParcelableExtra("BUNDLE_KEY_URI_CROP");
        mBitmap = BitmapFactory.decodeFile(uri.getPath());
        mCropView = new CropView(this, mBitmap);
        ((FrameLayout) findViewById(R.id.layoutCrop)).addView(mCropView);
        findViewById(R.id.buttonApply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        RectF crop = mCropView.crop;
        // Edges are rounded to whole pixels, and width and height come from the rounded edges, so
        // the region stays inside the bitmap because the view clamps the rectangle to 0..width and
        // 0..height.
        int left = Math.round(crop.left);
        int top = Math.round(crop.top);
        Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top,
                Math.round(crop.right) - left, Math.round(crop.bottom) - top);
        String path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP + "/crop" + System.currentTimeMillis() + ".png").getPath();
        ExtraUtils.saveBitmapToPNG(cropped, path);
        setResult(RESULT_OK, new Intent().putExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP, path));
        finish();
    }

    /**
     * The photo fitted in the view with the crop rectangle (in the photo's pixels) over it. A
     * touch near an edge or corner drags it; a touch inside moves the whole rectangle.
     */
    static class CropView extends View {
        /**
         * In view pixels; divided by scale in onTouchEvent, so the grab zone is the same size on
         * screen whatever the photo's size.
         */
        private static final float TOUCH_SLOP = 40;
        /**
         * Smallest crop side in bitmap pixels, kept while dragging an edge.
         */
        private static final float MIN_SIZE = 8;
        final RectF crop;
        private final Bitmap bitmap;
        private final Paint paint = new Paint();
        /**
         * scale and the offsets map bitmap pixels to view pixels; lastX and lastY are the previous
         * touch in bitmap pixels, used for the move delta.
         */
        private float scale = 1, offsetX, offsetY, lastX, lastY;
        private boolean dragging, moveLeft, moveTop, moveRight, moveBottom;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // A 400x300 photo starts at (100, 75, 300, 225).
            crop = new RectF(w / 4f, h / 4f, w * 3 / 4f, h * 3 / 4f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Fits inside with the aspect kept: a 2000x1000 photo in a 1080x1200 view gives scale
            // 0.54, offsetX 0 and offsetY (1200 - 540) / 2 = 330.
            scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            offsetX = (w - bitmap.getWidth() * scale) / 2;
            offsetY = (h - bitmap.getHeight() * scale) / 2;
            // The canvas is scaled by scale in onDraw, so dividing here keeps the outline 3 view
            // pixels thick.
            paint.setStrokeWidth(3 / scale);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.translate(offsetX, offsetY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawRect(crop, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touch points become bitmap pixels, the inverse of the translate and scale in onDraw.
            float x = (event.getX() - offsetX) / scale;
            float y = (event.getY() - offsetY) / scale;
            float near = TOUCH_SLOP / scale;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only a press within near of the rectangle, inside it or on its border, starts a
                // drag; any other press makes the following moves do nothing.
                dragging = x > crop.left - near && x < crop.right + near && y > crop.top - near && y < crop.bottom + near;
                moveLeft = Math.abs(x - crop.left) < near;
                // When both vertical edges are in reach, as on a narrow rectangle, the left one
                // wins; top wins over bottom the same way. A press near a corner sets one
                // horizontal and one vertical flag.
                moveRight = !moveLeft && Math.abs(x - crop.right) < near;
                moveTop = Math.abs(y - crop.top) < near;
                moveBottom = !moveTop && Math.abs(y - crop.bottom) < near;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
                if (!moveLeft && !moveRight && !moveTop && !moveBottom) {
                    // The delta is clamped so the whole rectangle stays inside the bitmap: with
                    // left at 10, a leftward move of 30 becomes 10.
                    crop.offset(clamp(x - lastX, -crop.left, bitmap.getWidth() - crop.right),
                            clamp(y - lastY, -crop.top, bitmap.getHeight() - crop.bottom));
                }
                // Each dragged edge stays within the bitmap and at least MIN_SIZE from the
                // opposite edge.
                if (moveLeft) crop.left = clamp(x, 0, crop.right - MIN_SIZE);
                if (moveRight) crop.right = clamp(x, crop.left + MIN_SIZE, bitmap.getWidth());
                if (moveTop) crop.top = clamp(y, 0, crop.bottom - MIN_SIZE);
                if (moveBottom) crop.bottom = clamp(y, crop.top + MIN_SIZE, bitmap.getHeight());
                invalidate();
            }
            // Stored on every event, including the press, so the first move's delta is measured
            // from the press point.
            lastX = x;
            lastY = y;
            return true;
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
