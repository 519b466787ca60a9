/*
 * Stand-in for the maker's base.libs game library (not served by any registry), written from the
 * calls this project makes: the game activity its screens extend.
 */
package base.libs.andengine;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;

import java.util.List;

/**
 * A game activity whose camera covers the display in pixels (ConfigScreen), with one main scene.
 */
public abstract class BaseGame extends BaseGameActivity {
    protected Camera mCamera;
    protected EngineOptions mEngineOptions;
    protected HUD mHud;
    protected Scene mainScene;
    protected FrameLayout mainView;
    protected LinearLayout layoutAdomb;
    protected VertexBufferObjectManager mVertexBufferObjectManager;
    protected boolean isMultiTouch;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        iniConfigScreen();
        super.onCreate(pSavedInstanceState);
        mVertexBufferObjectManager = mEngine.getVertexBufferObjectManager();
    }

    /** Reads the display size into ConfigScreen. */
    public void iniConfigScreen() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ConfigScreen.SCREENWIDTH = metrics.widthPixels;
        ConfigScreen.SCREENHEIGHT = metrics.heightPixels;
        ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(
                ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation, ConfigScreen.mRatioResolutionPolicy, mCamera);
        mEngineOptions.getTouchOptions().setNeedsMultiTouch(isMultiTouch);
        return mEngineOptions;
    }

    public void setMultiTouch(boolean pMultiTouch) {
        isMultiTouch = pMultiTouch;
    }

    @Override
    protected void onCreateResources() {
    }

    @Override
    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    /** Loads an image from the assets folder; null when it cannot be read. */
    public ITextureRegion loadTextureRegion(String pAssetFolder, String pFileName, int pWidth, int pHeight, List<BitmapTextureAtlas> pListAtlas) {
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(this, pAssetFolder + pFileName, pListAtlas);
    }
}
