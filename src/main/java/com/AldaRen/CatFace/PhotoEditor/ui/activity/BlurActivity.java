/*
 * Decodes the file named by BUNDLE_KEY_PATH_FILE_EDITOR once into mBitmapOrigin, and each seek bar
 * change blurs that original again rather than the last result, so moving the bar back lowers the
 * blur. mBitmapBlur holds what is on screen and is what Apply saves. The blur runs on the calling
 * thread as two separable passes over one int array: rows first, then columns.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;

import java.io.File;

import mylibsutil.util.ExtraUtils;

/**
 * Shows the photo blurred by the seek bar's radius (a box blur of its pixels). Apply writes it to
 * the temp folder and returns its path as BUNDLE_KEY_PATH_FILE_BLUR; back cancels.
 */
public class BlurActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private Bitmap mBitmapOrigin, mBitmapBlur;
    private ImageView imagePhoto;

    public static void startBlurActivityForResult(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, BlurActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        mBitmapOrigin = BitmapFactory.decodeFile(getIntent().getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
        // Apply before any seek bar change saves the unblurred photo.
        mBitmapBlur = mBitmapOrigin;
        imagePhoto = (ImageView) findViewById(R.id.imagePhoto);
        imagePhoto.setImageBitmap(mBitmapOrigin);
        ((SeekBar) findViewById(R.id.seekBarBlur)).setOnSeekBarChangeListener(this);
        findViewById(R.id.buttonApply).setOnClickListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is the radius in pixels; at 0 each window holds only the pixel itself, so the
        // image comes back unchanged.
        mBitmapBlur = blur(mBitmapOrigin, progress);
        imagePhoto.setImageBitmap(mBitmapBlur);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        // The file goes under the app's private files directory; the millisecond timestamp gives
        // each Apply a new name.
        String path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP + "/blur" + System.currentTimeMillis() + ".png").getPath();
        ExtraUtils.saveBitmapToPNG(mBitmapBlur, path);
        setResult(RESULT_OK, new Intent().putExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR, path));
        finish();
    }

    /**
     * Each channel of each pixel becomes the mean of the pixels up to radius away, first along the
     * rows, then along the columns.
     */
    private static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Pixels are read as ARGB ints with w as the scan stride, so index y * w + x is pixel (x,
        // y).
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Rows: length w, pixels one apart, each row starting w further on. Columns: length h,
        // pixels w apart, each column starting one further on, working on the row-blurred values.
        blurLines(pixels, w, h, 1, w, radius);
        blurLines(pixels, h, w, w, 1, radius);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Blurs count lines of length pixels each; a line's pixels are step apart, lines are stride
     * apart.
     */
    private static void blurLines(int[] pixels, int length, int count, int step, int stride, int radius) {
        // sums[c][i] is the total of channel c over the first i pixels of the line; index 0 stays
        // 0 and every other entry is rewritten for each line, so one array serves all lines.
        int[][] sums = new int[4][length + 1];
        for (int line = 0; line < count; line++) {
            int start = line * stride;
            for (int i = 0; i < length; i++) {
                for (int c = 0; c < 4; c++) {
                    // c picks a byte of the ARGB int: 0 blue, 1 green, 2 red, 3 alpha; the mask
                    // keeps just that byte.
                    sums[c][i + 1] = sums[c][i] + ((pixels[start + i * step] >>> (c * 8)) & 0xFF);
                }
            }
            for (int i = 0; i < length; i++) {
                // The window is clipped at the line ends, so edge pixels average fewer values:
                // with length 5 and radius 1, i = 0 averages pixels 0..1 (two values) and i = 2
                // averages pixels 1..3 (three values).
                int from = Math.max(0, i - radius), to = Math.min(length, i + radius + 1);
                int color = 0;
                for (int c = 0; c < 4; c++) {
                    // Each mean is at most 255, so the four shifted bytes never overlap.
                    color |= ((sums[c][to] - sums[c][from]) / (to - from)) << (c * 8);
                }
                // Writing back in place is fine because all of this line's sums were taken before
                // the first write.
                pixels[start + i * step] = color;
            }
        }
    }
}
