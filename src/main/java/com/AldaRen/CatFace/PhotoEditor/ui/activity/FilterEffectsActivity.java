/*
 * Decodes the photo once, then builds one LayoutEffects row per matrix, all sharing one thumbnail.
 * Tapping a row calls its applyEffect on the original, so effects replace one another rather than
 * stack. The activity is the click listener for both the rows and Apply and tells them apart by
 * type. Until a row is tapped, Apply saves the unchanged photo.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.ui.components.effect.LayoutEffects;

import java.io.File;

import mylibsutil.util.ExtraUtils;

/**
 * Shows the photo and a strip of colour-matrix effects; a tap applies that effect to the photo.
 * Apply writes it to the temp folder and returns its path as KEY_PHOTO_APPLY_FILTER_PATH; back
 * cancels.
 */
public class FilterEffectsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Result extra key; its value is the saved PNG path.
     */
    public static final String KEY_PHOTO_APPLY_FILTER_PATH = "KEY_PHOTO_APPLY_FILTER_PATH";
    /**
     * Colour matrices in the order of R.array.effect_names: original, grey, sepia, invert.
     */
    private static final float[][] EFFECTS = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};
    private Bitmap mBitmapOrigin, mBitmapEffect;
    private ImageView imagePhoto;

    public static void startEffectActivityForResult(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, FilterEffectsActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_effects);
        mBitmapOrigin = BitmapFactory.decodeFile(getIntent().getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
        mBitmapEffect = mBitmapOrigin;
        imagePhoto = (ImageView) findViewById(R.id.imagePhoto);
        imagePhoto.setImageBitmap(mBitmapOrigin);
        // The thumbnail is 120 wide with the photo's aspect: 1000x750 gives 120x90. A very wide
        // photo whose height rounds to 0 gets 1, since a scaled bitmap needs sizes above zero.
        Bitmap thumb = Bitmap.createScaledBitmap(mBitmapOrigin, 120,
                Math.max(1, 120 * mBitmapOrigin.getHeight() / mBitmapOrigin.getWidth()), true);
        String[] names = getResources().getStringArray(R.array.effect_names);
        LinearLayout listEffects = (LinearLayout) findViewById(R.id.listEffects);
        for (int i = 0; i < EFFECTS.length; i++) {
            // names is read at EFFECTS' positions, so the string array needs at least as many
            // entries.
            LayoutEffects layoutEffects = new LayoutEffects(this, names[i], new ColorMatrix(EFFECTS[i]), thumb);
            layoutEffects.setOnClickListener(this);
            listEffects.addView(layoutEffects);
        }
        findViewById(R.id.buttonApply).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not an effect row counts as Apply; only buttonApply is registered
        // besides the rows.
        if (v instanceof LayoutEffects) {
            // Always applied to mBitmapOrigin, so choosing grey after sepia gives plain grey.
            mBitmapEffect = ((LayoutEffects) v).applyEffect(mBitmapOrigin);
            imagePhoto.setImageBitmap(mBitmapEffect);
        } else {
            String path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP + "/effect" + System.currentTimeMillis() + ".png").getPath();
            ExtraUtils.saveBitmapToPNG(mBitmapEffect, path);
            setResult(RESULT_OK, new Intent().putExtra(KEY_PHOTO_APPLY_FILTER_PATH, path));
            finish();
        }
    }
}
