/*
 * Stand-in for the maker's live-wallpaper library over AndEngine (not served by any registry),
 * written from the calls this project makes.
 */
package dg.baselivewallpaperandengine;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the objects a wallpaper scene holds: the service, its vertex buffer manager and the
 * atlases this object loaded.
 */
public class BaseObjectLibsWallpaper {
    protected MainBaseLiveWallpaperService mMainBaseLiveWallpaperService;
    protected VertexBufferObjectManager mVertexBufferObjectManager;
    protected List<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<>();

    public BaseObjectLibsWallpaper(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService) {
        mMainBaseLiveWallpaperService = pMainBaseLiveWallpaperService;
        mVertexBufferObjectManager = pMainBaseLiveWallpaperService.getVertexBufferObjectManager();
    }

    public ITextureRegion loadTextureRegion(String pAssetFolder, String pFileName, int pWidth, int pHeight, List<BitmapTextureAtlas> pListAtlas) {
        return mMainBaseLiveWallpaperService.loadTextureRegion(pAssetFolder, pFileName, pWidth, pHeight, pListAtlas);
    }
}
