/*
 * Stand-in for the maker's live-wallpaper library over AndEngine (not served by any registry),
 * written from the calls this project makes.
 */
package dg.baselivewallpaperandengine;

import android.graphics.BitmapFactory;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import java.util.List;

/**
 * A WallpaperService whose engine runs the game lifecycle (onCreateEngineOptions,
 * onCreateResources, onCreateScene) when it is created, ticks the scene while visible, and hands
 * touches, offsets and resume on to the service.
 */
public abstract class MainBaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    protected Camera mCamera;
    protected EngineOptions mEngineOptions;
    protected Scene mScene;
    /** The game engine; WallpaperService.Engine is the wallpaper's own. */
    protected org.andengine.engine.Engine mEngine;

    public abstract EngineOptions onCreateEngineOptions();

    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
    }

    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        mScene = new Scene();
        if (this instanceof IOnSceneTouchListener) {
            mScene.setOnSceneTouchListener((IOnSceneTouchListener) this);
        }
    }

    protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep, int pXPixelOffset, int pYPixelOffset) {
    }

    protected void onTouchEvent(MotionEvent event) {
        if (mScene != null) {
            mScene.onSceneTouchEvent(new TouchEvent(event.getX(), event.getY(), event.getActionMasked(), event));
        }
    }

    protected synchronized void onResume() {
        if (mEngine != null) {
            mEngine.start();
        }
    }

    protected synchronized void onPause() {
        if (mEngine != null) {
            mEngine.stop();
        }
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public Scene getmScene() {
        return mScene;
    }

    public void removeEntity(IEntity pEntity) {
        if (pEntity != null) {
            pEntity.detachSelf();
        }
    }

    /** Loads an image file; null when it cannot be read. */
    public ITextureRegion loadTextureRegion(String pPathFile, int pWidth, int pHeight, List<BitmapTextureAtlas> pListAtlas) {
        return BitmapTextureAtlasTextureRegionFactory.createFromBitmap(BitmapFactory.decodeFile(pPathFile), pListAtlas);
    }

    /** Loads an image from the assets folder; null when it cannot be read. */
    public ITextureRegion loadTextureRegion(String pAssetFolder, String pFileName, int pWidth, int pHeight, List<BitmapTextureAtlas> pListAtlas) {
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(this, pAssetFolder + pFileName, pListAtlas);
    }

    /**
     * Unlike AndEngine's BaseGameActivity, which starts each lifecycle step only after the
     * previous step reports through its callback and then calls onPopulateScene, this stub calls
     * onCreateResources and onCreateScene one after the other. It ignores the resources callback,
     * and it passes on whatever mScene holds when onCreateScene returns, whether or not the scene
     * callback has fired.
     */
    private void createGame() throws Exception {
        mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
        onCreateResources(new OnCreateResourcesCallback() {
            @Override
            public void onCreateResourcesFinished() {
            }
        });
        onCreateScene(new OnCreateSceneCallback() {
            @Override
            public void onCreateSceneFinished(Scene pScene) {
                mScene = pScene;
            }
        });
        mEngine.setScene(mScene);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    public class LiveWallpaperEngine extends WallpaperService.Engine {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            try {
                createGame();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                MainBaseLiveWallpaperService.this.onResume();
            } else {
                MainBaseLiveWallpaperService.this.onPause();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            MainBaseLiveWallpaperService.this.onTouchEvent(event);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            MainBaseLiveWallpaperService.this.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onDestroy() {
            MainBaseLiveWallpaperService.this.onPause();
            super.onDestroy();
        }
    }
}
