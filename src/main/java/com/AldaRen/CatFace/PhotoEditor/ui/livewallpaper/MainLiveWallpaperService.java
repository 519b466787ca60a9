/*
 * AndEngine live wallpaper that sizes its camera to the display and stacks two transparent
 * full-screen layers. The lower layer holds a background image whose path is read from
 * preferences. The upper layer hosts a SaoBang spawner and a StarEffects object that receives
 * touches. Resources are created before the scene, so onCreateResources builds the Background that
 * onCreateScene later loads into the lower layer. onResume reloads the image only when the stored
 * path has changed and is non-empty. Horizontal wallpaper offsets are forwarded to the Background
 * so it can scroll.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.livewallpaper;

import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService implements IOnSceneTouchListener {

    /**
     * Preference key that holds the background image path. It is read at scene creation and again
     * on every resume.
     */
    public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND ="KEY_SAVE_PATH_PHOTO_BACKGROUND" ;
    Rectangle mRectangleBg;
    Rectangle mRectangleTop;// hinh chu nhat nay se chua hieu ung
    /**
     * Set to this instance in onCreateResources, which gives static access to the running service.
     */
    public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic;

    StarEffects mStarEffects ;

    @Override
    public EngineOptions onCreateEngineOptions() {


        WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // The display size in pixels becomes the camera size, so one scene unit maps to one screen
        // pixel.
        ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = display.getHeight();
        ConfigLibsWallpaper.CAMERA_WIDTH_REAL = display.getWidth();

        Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = " + ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
        Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = " + ConfigLibsWallpaper.CAMERA_WIDTH_REAL);

        /* create the main Camera */
        mCamera = new Camera(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
        mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL), mCamera);

        mEngineOptions.getRenderOptions().setDithering(true);
        mEngineOptions.getRenderOptions().setMultiSampling(true);
        return mEngineOptions;
    }

    public Background mBackground;


    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

        super.onCreateScene(pOnCreateSceneCallback);


        // Initialised before the stored background path is read below.
        SharePrefUtils.init(this);

        /* create rectangle to attach children */
        mRectangleBg = new Rectangle(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, getVertexBufferObjectManager());
        mRectangleBg.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleBg);

        /* load background */
        if (mBackground != null) {
            // Remember the loaded path so that onResume can skip reloading the same image. An
            // empty path means nothing is stored, and nothing loads.
            myFilePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
            if(myFilePath.length() != 0) {
                mBackground.reloadBackground(mRectangleBg, myFilePath);
            }
        }

        // This layer is attached after the background layer, so its children draw on top of the
        // background.
        mRectangleTop = new Rectangle(0, 0, mRectangleBg.getWidth(), mRectangleBg.getHeight(), getVertexBufferObjectManager());
        mRectangleTop.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleTop);

        /*add sao bang*/
        new SaoBang(this, mRectangleTop);

      /*add Star*/
      mStarEffects = new StarEffects(this, mRectangleTop);

    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

        super.onCreateResources(pOnCreateResourcesCallback);

        mMainLiveWallpaperServiceStatic = this;


        /* create background */
        mBackground = new Background(this);

        // Tells the engine that resources are ready, so the scene can be created next.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
        super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
        // Only the horizontal fraction is forwarded, because the background scrolls only sideways.
        if (mBackground != null) mBackground.onOffsetsChanged(pXOffset);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Consumes every scene touch without acting on it. Touches reach StarEffects through
        // onTouchEvent instead.
        return true;
    }


    @Override
    protected void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Any exception from StarEffects is swallowed here, so a failing touch does not propagate
        // out of the service.
        try {
            if (mStarEffects != null) {
                mStarEffects.addTouch(event.getX(), event.getY(), mRectangleTop);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Path of the background currently shown. It starts empty, so any stored non-empty path
     * differs from it.
     */
    String myFilePath = "";


    @Override
    protected synchronized void onResume() {
        super.onResume();
        // These checks cover a resume that arrives before onCreateResources or onCreateScene has
        // run.
        if (mBackground != null && mRectangleBg != null) {
            String filePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
            // Reload only when the stored path has changed and is non-empty. If the preference is
            // cleared, the old image stays in place.
            if (myFilePath.equals(filePath) == false) {
                if(filePath.length() > 0) {
                    mBackground.reloadBackground(mRectangleBg, filePath);
                    myFilePath = filePath;
                }
            }
        }
    }


}
