/*
 * MenuActivity owns the AndEngine scene and the texture loading. This class calls loadResource to
 * build the textures, then attach to place sprites on MenuActivity's main scene; loadResource must
 * come first because attach reads button_TR. Buttons are stored by index in button_SP, and that
 * index, looked up again in onClick, picks the action. The IButtonSprite callbacks only tint a
 * sprite: grey while pressed, white otherwise.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import base.libs.andengine.ConfigScreen;

import com.AldaRen.CatFace.PhotoEditor.RequestCode;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.IButtonSprite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The home screen's scene: the Menu button at the top left, the photo under it (the native ad
 * area lies over it) and the five feature buttons below in two columns. A button looks pressed
 * while held and acts when released on it.
 */
public class MenuScene implements IButtonSprite {
    /** The word on each button; its art is menu/btn_<word>.png. */
    static final String[] BUTTON_WORDS = {"Menu", "Editor", "Tattoo", "Collage", "Frames", "My Photos"};
    /**
     * Colour factor while pressed; 1 keeps the sprite's own colours.
     */
    private static final float PRESSED = 0.6f;

    private final MenuActivity menuActivity;
    private final List<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
    private ITextureRegion photo_TR;
    private final ITextureRegion[] button_TR = new ITextureRegion[BUTTON_WORDS.length];
    private Sprite photo_SP;
    /**
     * button_TR and button_SP share BUTTON_WORDS' indexes; index 0 is the Menu button.
     */
    final Sprite[] button_SP = new Sprite[BUTTON_WORDS.length];

    public MenuScene(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
    }

    public void loadResource() {
        // The sprite in attach stretches this region to the full screen width.
        photo_TR = menuActivity.loadTextureRegion("menu/", "photo.png", 480, 300, mListBitmapTextureAtlas);
        for (int i = 0; i < BUTTON_WORDS.length; i++) {
            String word = BUTTON_WORDS[i];
            // The placeholder art has no word: it is written onto a copy of its bitmap.
            Bitmap bitmap = menuActivity.loadTextureRegion("menu/", "btn_" + word.toLowerCase().replace(' ', '_') + ".png",
                    300, 120, mListBitmapTextureAtlas).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            // Text is a third of the bitmap's height: 40 px for a 120 px high bitmap.
            paint.setTextSize(bitmap.getHeight() / 3f);
            // Centred across; for a 120 px high bitmap the baseline sits at (120 + 40 * 0.7) / 2 =
            // 74, which puts text about 28 px tall around the middle.
            new Canvas(bitmap).drawText(word, bitmap.getWidth() / 2f, (bitmap.getHeight() + paint.getTextSize() * 0.7f) / 2, paint);
            // The region is built from the copy with the word on it, not from the region first
            // loaded.
            button_TR[i] = BitmapTextureAtlasTextureRegionFactory.createFromBitmap(bitmap, mListBitmapTextureAtlas);
        }
    }

    /** Lays the sprites out for the screen size and registers the buttons as touch areas. */
    public void attach() {
        Scene scene = menuActivity.getMainScene();
        scene.setBackground(new Background(1f, 0.97f, 0.9f));
        float width = ConfigScreen.SCREENWIDTH;
        // On a 480 wide screen: margin 20, and a 60x60 Menu button at (20, 20).
        float margin = width / 24;
        float menuSize = width / 8;
        addButton(scene, 0, margin, margin, menuSize, menuSize);

        // Full width, starting just below the Menu button (y = 100 on a 480 wide screen), and 35%
        // of the screen height tall.
        photo_SP = new Sprite(0, margin * 2 + menuSize, width, ConfigScreen.SCREENHEIGHT * 0.35f, photo_TR,
                menuActivity.getVertexBufferObjectManager());
        scene.attachChild(photo_SP);

        // Two columns with a margin on each side and one between them: (480 - 60) / 2 = 210 wide
        // and 84 high.
        float buttonWidth = (width - margin * 3) / 2;
        float buttonHeight = buttonWidth * 0.4f;
        float top = photo_SP.getY() + photo_SP.getHeight() + margin;
        for (int i = 1; i < BUTTON_WORDS.length; i++) {
            // Indexes 1..5 give rows 0, 0, 1, 1, 2.
            int row = (i - 1) / 2;
            // My Photos, the fifth, is centred on the third row.
            float x = i == BUTTON_WORDS.length - 1 ? (width - buttonWidth) / 2
                    : i % 2 == 1 ? margin : margin * 2 + buttonWidth;
            // Odd indexes take the left column (x 20) and even ones the right (x 250) on a 480
            // wide screen; My Photos lands at x 135.
            addButton(scene, i, x, top + row * (buttonHeight + margin), buttonWidth, buttonHeight);
        }
    }

    private void addButton(Scene scene, int index, float pX, float pY, float pWidth, float pHeight) {
        Sprite button = new Sprite(pX, pY, pWidth, pHeight, button_TR[index], menuActivity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Moves and the release are judged against the button's own bounds in scene
                // coordinates.
                boolean isInside = contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        onDown(this);
                        break;
                    case TouchEvent.ACTION_MOVE:
                        if (isInside) {
                            onMove(this);
                        } else {
                            onMoveOut(this);
                        }
                        break;
                    case TouchEvent.ACTION_UP:
                        onUp(this);
                        // A release outside only resets the tint; no action runs.
                        if (isInside) {
                            onClick(this);
                        }
                        break;
                    // Any other action, such as a cancel, resets the tint without acting.
                    default:
                        onUp(this);
                }
                // Every event is reported as handled.
                return true;
            }
        };
        button_SP[index] = button;
        scene.attachChild(button);
        // Without this registration the sprite gets no touch events.
        scene.registerTouchArea(button);
    }

    public Sprite getPhoto_SP() {
        return photo_SP;
    }

    /** Every button back to its unpressed look. */
    public void setBackgroundDefault() {
        // Needs attach to have run first, since attach fills button_SP.
        for (Sprite button : button_SP) {
            onUp(button);
        }
    }

    @Override
    public Sprite onDown(Sprite mSprite) {
        mSprite.setColor(PRESSED, PRESSED, PRESSED);
        return mSprite;
    }

    @Override
    public Sprite onUp(Sprite mSprite) {
        mSprite.setColor(1f, 1f, 1f);
        return mSprite;
    }

    @Override
    public Sprite onMove(Sprite mSprite) {
        // Moving inside keeps the pressed tint; moving out restores the normal one.
        return onDown(mSprite);
    }

    @Override
    public Sprite onMoveOut(Sprite mSprite) {
        return onUp(mSprite);
    }

    @Override
    public Sprite onClick(Sprite mSprite) {
        // The sprite's position in button_SP is its BUTTON_WORDS index; a sprite not in the array
        // gives -1 and nothing happens.
        switch (Arrays.asList(button_SP).indexOf(mSprite)) {
            case 0:
                menuActivity.toggleSlideMenu();
                break;
            case 1:
                // Editor and Tattoo share one picker call, told apart by the flag.
                menuActivity.nextPicImageForPhotoEditor(false);
                break;
            case 2:
                menuActivity.nextPicImageForPhotoEditor(true);
                break;
            case 3:
                menuActivity.nextPicListImageForPhotoCollage();
                break;
            case 4:
                // MenuActivity takes the picked frame back in onActivityResult.
                menuActivity.startActivityForResult(new Intent(menuActivity, PhotoFrameActivity.class), RequestCode.PHOTO_FRAMES_SCREEN);
                break;
            case 5:
                menuActivity.openMyPhoto();
                break;
        }
        return mSprite;
    }
}
