/*
 * Runs a photo editor on an AndEngine scene in one of three modes (single photo, collage or
 * frame), chosen from the launching intent's extras in onCreate. onCreateScene calls showStart,
 * which builds the entity tree on a background task through iniUI and then loads the starting
 * photo, layout or frame. Tool bars, lists and sprites call back through the implemented listener
 * interfaces; edits act on the sprite last reported to onSetSpriteForTools and clear the static
 * isSave flag. Save, share and blur all hide sticker borders, compute a capture rectangle with
 * calculateRectangleCapture and capture the screen. Results from the picker, camera, crop, blur,
 * sticker, frame and effect screens come back through onActivityResult, which swaps the editor or
 * frame path and reloads it.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.AppUtils;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.RequestCode;
import com.AldaRen.CatFace.PhotoEditor.ui.components.DefinePhotoCollage;
import com.AldaRen.CatFace.PhotoEditor.ui.components.HandlerTools;
import com.AldaRen.CatFace.PhotoEditor.ui.components.ListFilter;
import com.AldaRen.CatFace.PhotoEditor.ui.components.ListFrame;
import com.AldaRen.CatFace.PhotoEditor.ui.components.ListLayout;
import com.AldaRen.CatFace.PhotoEditor.ui.components.ManagerRectanglePhoto;
import com.AldaRen.CatFace.PhotoEditor.ui.components.MyFile;
import com.AldaRen.CatFace.PhotoEditor.ui.components.MyScreenCapture;
import com.AldaRen.CatFace.PhotoEditor.ui.components.RectangleBaseClipping;
import com.AldaRen.CatFace.PhotoEditor.ui.components.RectangleFilter;
import com.AldaRen.CatFace.PhotoEditor.ui.components.RectangleFrame;
import com.AldaRen.CatFace.PhotoEditor.ui.components.RectangleTextAndSticker;
import com.AldaRen.CatFace.PhotoEditor.ui.components.TYPE_PHOTO_EDITOR;
import com.AldaRen.CatFace.PhotoEditor.ui.components.ToolsBottom;
import com.AldaRen.CatFace.PhotoEditor.ui.components.ToolsMasterBottom;
import com.AldaRen.CatFace.PhotoEditor.ui.components.ToolsTop;
import com.AldaRen.CatFace.PhotoEditor.ui.dialog.DialogConfirm;
import com.AldaRen.CatFace.PhotoEditor.ui.dialog.DialogInputText;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.IBitmap;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnCapture;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnFrame;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnLayoutTools;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnListFilter;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnListFrame;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnListLayout;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnLoadImageFromURL;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnManagerViewCenter;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnSetSpriteForTools;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnToolsMasterBottom;
import com.AldaRen.CatFace.PhotoEditor.ui.interfaces.OnToolsTop;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.libsticker.StickerActivityLibSticker;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import dg.admob.AdmobAds;
import dg.admob.CustomRewardedVideoAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.util.color.Color;

/**
 * Implements every tool, list and sprite listener itself, so each component calls straight back
 * into this activity. Fields such as mainScene, mainView, mEngine and mVertexBufferObjectManager
 * are used without being declared here, so they are inherited.
 */
public class PhotoEditorActivity
        extends BaseGame
        implements
        OnToolsMasterBottom,
        OnLayoutTools,
        OnFrame,
        OnManagerViewCenter,
        OnListFilter,
        ActivityCompat.OnRequestPermissionsResultCallback,
        OnSetSpriteForTools,
        OnToolsTop,
        OnListLayout,
        OnListFrame {
    private final static String TAG = "PhotoEditorActivity";
    /**
     * Subtracted from the main rectangle's height in addRectangleMain. This class never assigns
     * it, so at its initial 0 it subtracts nothing.
     */
    public static int HEIGHT_LAYOUT_BANNER_ADS = 0;

    /**
     * True while nothing is unsaved. onCreate and a successful save or share capture set it to
     * true, every edit sets it to false, and onBackPressed reads it to decide between leaving and
     * showing the confirm dialog. Being static, it is shared by every instance of the activity.
     */
    public static boolean isSave = true;

    // visible width and height of the photo
    public static int PW_PHOTO = 0;
    /**
     * Also rewritten by calculateRectangleCapture before each capture and by onReload when an
     * editor photo is reloaded.
     */
    public static int PH_PHOTO = 0;

    /**
     * Owns the photo cells. It is created in iniUI on the background setup task, so it is null
     * until showStart's background step has run.
     */
    public ManagerRectanglePhoto managerRectanglePhoto;
    /**
     * Topmost overlay layer. iniUI links it and listFilter to each other.
     */
    public RectangleFilter rectangleFilter;
    /**
     * Layer that holds the added text and sticker items. It is drawn above the frame and the
     * photos.
     */
    public RectangleTextAndSticker rectangleTextAndSticker;
    public CustomRewardedVideoAd customRewardedVideoAd;
    /**
     * Created on the first OnTextClick and reused after that.
     */
    private DialogInputText dialogInputText;
    /**
     * Read from the IS_SORT_TAB extra. When true, onCreate switches the sticker button to tattoo,
     * and goStickerScreen forwards the flag and opens the sticker screen on the "Tattoo" tab.
     */
    private boolean isSortTab;
    /**
     * Always created in onCreate. listFrame is created only in frame mode and listLayout only in
     * collage mode, which is why onBackPressed checks each one for null.
     */
    private ListFilter listFilter;
    private ListFrame listFrame;
    private ListLayout listLayout;
    /**
     * Built on the first colour request once a frame exists, then reused. Its starting colour is
     * therefore the frame colour at that first call.
     */
    private ColorPickerDialog mColorPickerDialog;
    /**
     * Frame category from the launching intent, passed to ListFrame.
     */
    private PhotoFrames mPhotoCategorySelected;
    /**
     * Holds the rectangle set by calculateRectangleCapture, and each capture call uses it.
     */
    private MyScreenCapture myScreenCapture;
    /**
     * File the editor works on. The crop, blur, effect, camera and single-pick results each
     * replace it, and cropPhoto and OnEffectClick read it.
     */
    private String pathFileEditor;
    private String pathFileFrame;
    /**
     * Images for collage mode. autoLoadPhoto receives it in every mode, so outside collage mode it
     * is null unless a pick result has set it.
     */
    private ArrayList<String> pathList;
    /**
     * Frame overlay, attached as a child of rectangleMain above the photos. rectangleMain is the
     * root rectangle attached to the scene.
     */
    private RectangleFrame rectangleFrame;
    private RectangleFrame rectangleMain;
    private TYPE_PHOTO_EDITOR type_photo_editor;

    private ToolsMasterBottom toolsMasterBottom;

    private ToolsTop toolsTop;
    private ToolsBottom toolsBottom;
    /**
     * Grid and style indices that select the cell layout in DefinePhotoCollage and the layout
     * image URL. They stay -1 if onCreate matches no mode.
     */
    private int indexGridStyle = -1, indexOfStyle = -1, typeFrame = -1;
    /**
     * Set to true when the blur or crop screen returns a result. This class resets them only
     * through their setters.
     */
    private boolean isActivityBlurReturn = false,
            isActivityCropReturn = false;
    /**
     * After a photo loads, pushes the selected photo's bitmap to the filter list as its original
     * item. Used for the camera result.
     */
    private IClose iClose = new IClose() {
        @Override
        public void onClose() {
            if (PhotoEditorActivity.this.managerRectanglePhoto.getRectanglePhotoSelected() != null) {
                Bitmap bitmap = PhotoEditorActivity.this.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                if (bitmap != null)
                    listFilter.setBackgroundForBgItemOrigin(bitmap);
            }
        }
    };

    /**
     * Packed ARGB colour applied to frames. The initial -1 unpacks to red, green, blue and alpha
     * of 255 each, so setColor receives 1,1,1,1, which applies no tint.
     */
    private int mColorFrame = -1;

    /**
     * Sprite the flip, zoom and rotate tools act on, with typeObject as its type.
     * onSetSpriteForTools sets them, onDeleteSprite clears the sprite, and each tool does nothing
     * while it is null.
     */
    Sprite spriteTools;
    int typeObject = -1;
    HandlerTools handlerTools = new HandlerTools();
    /**
     * Fixed file name, so each blur capture overwrites the previous temporary file.
     */
    private final String nameFileTmpBlur = "tmpBlur.jpg";
    /**
     * Action from the last pickImage call, read when the PICK_IMAGE result returns: 0 stores a
     * list, 1 loads one image. It stays -1 before any pick.
     */
    private int actionPicPhoto = -1;
    /**
     * URL of the last frame downloaded from the frame list. OnItemFrameClick ignores a click whose
     * URL equals it.
     */
    private String urlItemFrameClick = "";

    /**
     * Sets portrait after super so the fixed orientation replaces whatever the base configuration
     * set.
     */
    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    /**
     * Multi-touch is switched on before super builds mEngineOptions, and the result of that build
     * is returned.
     */
    @Override
    public EngineOptions onCreateEngineOptions() {
        setMultiTouch(true);
        super.onCreateEngineOptions();
        return mEngineOptions;
    }

    /**
     * Builds the GL render surface bound to mEngine, inflates the activity layout and inserts the
     * surface at index 0 of mainView, making it the first child, beneath the other views in draw
     * order. The interstitial ad is prepared here so it can be loaded before the first save.
     */
    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);
        View v = View.inflate(this, R.layout.activity_main, null);
        this.mainView = (FrameLayout) v.findViewById(R.id.mainView);
        this.mainView.addView(this.mRenderSurfaceView, 0);
        this.layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdmob);
        setContentView(v);
        AdmobAds.getInstance().iniInterstitialAd(this, "YOUR_ADMOB_INTERSTITIAL_ID");
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // Fades are set right after super, replacing the default transition into this screen.
        super.onCreate(pSavedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        customRewardedVideoAd = new CustomRewardedVideoAd(this, "YOUR_ADMOB_REWARDED_VIDEO_ID");

        // Editor mode is the default. When extras exist, the serialized mode replaces it; if that
        // key is missing the mode becomes null, no branch matches and the indices stay -1.
        this.type_photo_editor = TYPE_PHOTO_EDITOR.PHOTO_EDITOR;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isSortTab = bundle.getBoolean("IS_SORT_TAB", false);
            this.type_photo_editor = (TYPE_PHOTO_EDITOR) bundle.getSerializable("BUNDLE_KEY_TYPE_PHOTO_EDITOR");
            L.e(TAG, "type_photo_editor = " + type_photo_editor);
            if (this.type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                // Editor mode always uses grid 1, style 0 and takes its single photo from the path
                // extra.
                this.indexGridStyle = 1;
                this.indexOfStyle = 0;
                pathFileEditor = bundle.getString("BUNDLE_KEY_PATH_FILE_EDITOR", "");
                L.e(TAG, "pathFileEditor = " + pathFileEditor);
            } else if (this.type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                this.indexGridStyle = bundle.getInt("BUNDLE_KEY_GRID_STYLE");
                this.indexOfStyle = bundle.getInt("BUNDLE_KEY_IMAGE_INDEX");
                this.pathList = bundle.getStringArrayList("BUNDLE_KEY_LIST_IMG_PICK");
                listLayout = new ListLayout(this, mainView, indexGridStyle);
                L.e(TAG, "pathList = " + pathList.toString());
            } else if (this.type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
                pathFileFrame = bundle.getString("BUNDLE_KEY_PATH_FILE_FRAME", "");
                typeFrame = bundle.getInt("BUNDLE_KEY_PHOTO_FRAME_TYPE", -1);
                mPhotoCategorySelected = (PhotoFrames) getIntent().getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
                // In frame mode the frame type doubles as the grid index, and type 2 picks style 1
                // while every other type picks style 0. For example, typeFrame 2 gives grid 2,
                // style 1, and typeFrame 4 gives grid 4, style 0.
                this.indexGridStyle = typeFrame;
                if (typeFrame == 2) {
                    this.indexOfStyle = 1;
                } else {
                    this.indexOfStyle = 0;
                }
                listFrame = new ListFrame(this, mainView, mPhotoCategorySelected);
                L.e(TAG, "pathFileFrame = " + pathFileFrame);
                L.e(TAG, "typeFrame = " + typeFrame);
            }
            L.e(TAG, "indexGridStyle = " + indexGridStyle);
            L.e(TAG, "indexOfStyle = " + indexOfStyle);
        } else {
            // finish() does not return, so the tool bars below are still built before the activity
            // closes.
            finish();
        }
        // Reset because the static flag may still hold false from an earlier editor instance.
        isSave = true;
        this.toolsMasterBottom = new ToolsMasterBottom(this);
        // findID binds the bottom bar to views inside mainView, so it needs the layout set in
        // onSetContentView.
        this.toolsMasterBottom.findID(mainView);

        this.toolsTop = new ToolsTop(this, mainView);
        this.toolsBottom = new ToolsBottom(this, mainView);

        this.listFilter = new ListFilter(this, mainView);
        if (isSortTab) {
            toolsMasterBottom.changeIconAndTextStickerToTattoo();
        }
    }

    /**
     * Binding touch areas on ACTION_DOWN keeps sending move and up events to the entity first
     * touched. Front-to-back traversal offers a touch to the topmost entity first, so stickers and
     * text get touches before the photos beneath them.
     */
    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();

        this.mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        this.mainScene.setOnAreaTouchTraversalFrontToBack();
        this.mainScene.setBackground(new Background(0f, 0f, 0f));

        // The scene is returned right away, empty. showStart fills it on a background task.
        showStart();

        return this.mainScene;
    }

    /**
     * Builds the entity tree under rectangleMain in a fixed order: photos, then frame, then text
     * and sticker layer, then filter layer. Children attached later draw on top, so this order
     * sets the stacking, with the filter above everything.
     */
    void iniUI() {
        myScreenCapture = new MyScreenCapture();

        addRectangleMain();
        managerRectanglePhoto = new ManagerRectanglePhoto(this);
        managerRectanglePhoto.onLoadResource();
        // DefinePhotoCollage turns the grid and style indices into the cell definitions for the
        // photo rectangles.
        managerRectanglePhoto.addRectanglePhoto(this, rectangleMain, DefinePhotoCollage.getDefine(rectangleMain, indexGridStyle, indexOfStyle));
        managerRectanglePhoto.autoLoadPhoto(pathList);

        // The frame, text/sticker and filter layers all start at 0,0 with rectangleMain's full
        // size, so they cover it exactly.
        rectangleFrame = new RectangleFrame(this, 0, 0,
                rectangleMain.getWidth(), rectangleMain.getHeight(), mVertexBufferObjectManager);
        rectangleMain.attachChild(rectangleFrame);

        rectangleTextAndSticker = new RectangleTextAndSticker(this, 0, 0,
                rectangleMain.getWidth(), rectangleMain.getHeight(), mVertexBufferObjectManager);
        rectangleTextAndSticker.setOnSetSpriteForTools(this);
        rectangleTextAndSticker.onLoadResource();
        rectangleTextAndSticker.onAttach();
        rectangleMain.attachChild(rectangleTextAndSticker);

        rectangleFilter = new RectangleFilter(this, 0, 0,
                rectangleMain.getWidth(), rectangleMain.getHeight(), mVertexBufferObjectManager);
        rectangleMain.attachChild(rectangleFilter);

        // Linked both ways so the list can drive the overlay and the overlay can update the list.
        listFilter.setRectangleFilter(rectangleFilter);
        rectangleFilter.setListFilter(listFilter);
    }

    public void showStart() {
        // perform ini ui of game
        IDoBackGround mIDoBackGround = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                iniUI();
                if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
                    loadFrameFromPathFile(false);
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                    // The style index is 0-based but the layout images are numbered from 1; for
                    // example, grid 3, style 0 fetches Layout/3/1.png.
                    String url = "http://203.0.113.10/App/PhotoEditor/Layout/" + indexGridStyle + "/" + (indexOfStyle + 1) + ".png";
                    rectangleFrame.downloadFrameFromURL(url, null);
                } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                    // After the editor photo loads, its bitmap becomes the filter list's original
                    // item so filters preview against it.
                    managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(pathFileEditor)), new IClose() {
                        @Override
                        public void onClose() {
                            Bitmap bitmap = PhotoEditorActivity.this.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                            if (bitmap != null)
                                listFilter.setBackgroundForBgItemOrigin(bitmap);

                        }
                    });
                }
            }
        };
        // The loading indicator has to be shown on the UI thread, and the background work starts
        // from there as well.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilLib.getInstance().showLoading(PhotoEditorActivity.this);
                UtilLib.getInstance().doBackGround(mIDoBackGround);
            }
        });
    }

    /**
     * Loads pathFileFrame into the frame layer, then resizes everything to match it. isShowLoading
     * is false during startup because showStart already shows an indicator.
     */
    private void loadFrameFromPathFile(boolean isShowLoading) {
        rectangleFrame.loadFrameFromPathFile(Uri.fromFile(new File(pathFileFrame)), new IClose() {
            @Override
            public void onClose() {
                autoResizeFollowFrame();

            }
        }, isShowLoading);
    }

    /**
     * Fits the main rectangle to the frame height. heightView is the space between the top and
     * bottom bars. For example, a 1920 screen with a 150 top bar and a 250 bottom bar gives 1520:
     * a 1600-high frame moves rectangleMain to y 0, and a 1400-high frame places it at y 150,
     * below the top bar.
     */
    private void autoResizeFollowFrame() {
        int heightView = ConfigScreen.SCREENHEIGHT - (toolsTop.getHeightViewLayoutTop() + toolsMasterBottom.getHeightLayoutBottom());
        Sprite frame = rectangleFrame.getFrame();
        if (frame != null && frame.getHeight() > heightView) {
            rectangleMain.setY(0);
        } else {
            rectangleMain.setY(toolsTop.getHeightViewLayoutTop());
        }
        rectangleMain.setHeight(frame.getHeight());
        // Once the height changes, the photo cells, the text/sticker layer and the filter layer
        // are each refitted to the frame.
        managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, indexOfStyle);

        rectangleTextAndSticker.setHeight(frame.getHeight());
        rectangleTextAndSticker.resizeRectangleContent(frame, false);

        rectangleFilter.resizeRectangleFilter(frame);

    }

    public void reloadFrame() {
        // Downloads the layout image for the current grid and style (style + 1, as in showStart)
        // and lays the photo cells out again once it arrives. A failed download is ignored.
        String url = "http://203.0.113.10/App/PhotoEditor/Layout/" + indexGridStyle + "/" + (indexOfStyle + 1) + ".png";
        rectangleFrame.downloadFrameFromURL(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, indexOfStyle);
            }

            @Override
            public void onFail() {
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. super is still called afterwards for every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.STICKER_SCREEN) {
                if (data != null) {
                    // A sticker path containing "Tattoo" gets the tattoo alpha, and every other
                    // sticker gets -1.
                    String path = data.getStringExtra("BUNDLE_KEY_STICKER_PATH");
                    L.d(TAG, "STICKER PATH >>" + path);
                    int alphaSticker = -1;
                    if (path.contains("Tattoo")) {
                        alphaSticker = AppConst.ALPHA_STICKER_TATTOO;
                    }
                    L.d(TAG, "STICKER ALPHA >>" + alphaSticker);
                    // decodeFile gives null for a file it cannot decode, and then no sticker is
                    // added.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        onStickerEmoticonClick(bitmap, alphaSticker);
                    }
                }
            } else if (requestCode == RequestCode.BLUR) {
                // The blurred image replaces the editor file. When it has loaded, every text and
                // sticker item is removed; the blur capture was taken with those items on screen.
                isActivityBlurReturn = true;
                this.pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR");
                Uri uri = Uri.fromFile(new File(pathFileEditor));
                managerRectanglePhoto.loadPhotoFromURI(uri, new IClose() {
                    @Override
                    public void onClose() {
                        rectangleTextAndSticker.removeAllItem();
                        Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                        if (bitmap != null)
                            listFilter.setBackgroundForBgItemOrigin(bitmap);
                    }
                });
            } else if (requestCode == RequestCode.PICK_IMAGE) {
                // Action 0 only stores the returned list in pathList.
                if (this.actionPicPhoto == 0) {
                    pathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");

                    if (pathList != null && !pathList.isEmpty()) {
                    }
                } else if (this.actionPicPhoto == 1) {
                    // Action 1 returns one image. It becomes the editor path or the frame path
                    // depending on the mode and is loaded on a background task behind the loading
                    // indicator.
                    final String pathFileImageResult = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                    if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                        pathFileEditor = pathFileImageResult;
                    } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
                        pathFileFrame = pathFileImageResult;
                    }
                    UtilLib.getInstance().showLoading(this);
                    UtilLib.getInstance().doBackGround(new IDoBackGround() {
                        @Override
                        public void onDoBackGround(boolean isCancelled) {
                            PhotoEditorActivity.this.managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(new File(pathFileImageResult)), new IClose() {
                                @Override
                                public void onClose() {
                                    Bitmap bitmap = PhotoEditorActivity.this.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                                    if (bitmap != null)
                                        listFilter.setBackgroundForBgItemOrigin(bitmap);
                                }
                            });
                        }

                        @Override
                        public void onCompleted() {
                            UtilLib.getInstance().hideLoading();
                        }
                    });


                }
            } else if (requestCode == RequestCode.CROP) {
                // The cropped file replaces the editor file and is reloaded, and then the filter
                // list's original item is refreshed.
                isActivityCropReturn = true;
                this.pathFileEditor = data.getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");

                Uri uri = Uri.fromFile(new File(pathFileEditor));
                managerRectanglePhoto.loadPhotoFromURI(uri, new IClose() {
                    @Override
                    public void onClose() {
                        Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                        if (bitmap != null)
                            listFilter.setBackgroundForBgItemOrigin(bitmap);
                    }
                });
            } else if (requestCode == RequestCode.CHOOSE_PHOTO_VIA_CAMERA) {
                // The camera wrote its shot to the file that pickCamera granted it.
                File image = new File(new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP), "image.jpg");
                // Revokes the read and write grants that pickCamera gave, using the same provider
                // URI, before the file is read back through a plain file URI.
                revokeGrantUriPermission(FileProvider.getUriForFile(this, AppConst.CAPTURE_IMAGE_FILE_PROVIDER, image));
                this.pathFileEditor = image.getPath();
                managerRectanglePhoto.loadPhotoFromURI(Uri.fromFile(image), iClose);
            } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
                // A frame picked on the frames screen is loaded with its own loading indicator,
                // then everything is resized to it.
                this.pathFileFrame = data.getStringExtra("BUNDLE_KEY_FRAME_PATH");
                loadFrameFromPathFile(true);
            } else if (requestCode == RequestCode.SAVE_EFFECT) {
                // The file returned by the effects screen replaces the editor file and is
                // reloaded.
                this.pathFileEditor = data.getStringExtra(FilterEffectsActivity.KEY_PHOTO_APPLY_FILTER_PATH);
                L.d(TAG, "PHOTO APPLIED EFFECTS: " + pathFileEditor);
                Uri uri = Uri.fromFile(new File(pathFileEditor));
                managerRectanglePhoto.loadPhotoFromURI(uri, new IClose() {
                    @Override
                    public void onClose() {
                        Bitmap bitmap = managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                        if (bitmap != null) {
                            listFilter.setBackgroundForBgItemOrigin(bitmap);
                            L.d(TAG, "PHOTO APPLIED EFFECTS: LOAD DONE");
                        }
                    }
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * revokeUriPermission takes the listed flags back from every package that holds them for this
     * URI.
     */
    private void revokeGrantUriPermission(Uri uri) {
        revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /**
     * By default the main rectangle fills the screen width, and the screen height minus the bottom
     * bar and banner, starting at the origin. Collage mode makes it a square of screen width,
     * centred, placed 5% of the screen height below the top bar; for example, 1080×1920 with a 150
     * top bar gives 1080×1080 at y 96 + 150 = 246.
     */
    void addRectangleMain() {
        float pX = 0;
        float pY = 0;
        float widthRectangleMain = ConfigScreen.SCREENWIDTH;
        float heightRectangleMain = ConfigScreen.SCREENHEIGHT - toolsMasterBottom.getHeightLayoutBottom() - HEIGHT_LAYOUT_BANNER_ADS;
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
            heightRectangleMain = widthRectangleMain;
            pX = ConfigScreen.SCREENWIDTH / 2 - widthRectangleMain / 2;
            pY = ConfigScreen.SCREENHEIGHT / 100f * 5 + toolsTop.getHeightViewLayoutTop();
        }
        rectangleMain = new RectangleFrame(this, pX, pY, widthRectangleMain, heightRectangleMain, mVertexBufferObjectManager);
        mainScene.attachChild(rectangleMain);
    }

    /**
     * Sets the capture rectangle. Its y is measured from the bottom edge: a region whose top is pY
     * and height is PH starts at SCREENHEIGHT − PH − pY. x centres the region horizontally.
     */
    private void calculateRectangleCapture() {
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
            // get width, height of photo
            PW_PHOTO = managerRectanglePhoto.getRectanglePhotoSelected().getWidthScaledPhoto();
            PH_PHOTO = managerRectanglePhoto.getRectanglePhotoSelected().getHeightScalePhoto();

            // get distance between top photo and height of rectangle
            int distanceScale = (int) ((PH_PHOTO - managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().getHeight()) / 2);
            // distanceScale is half the growth from the sprite's own height to its scaled height,
            // so pY is the top of the scaled photo. For example, a sprite 600 high scaled to 810
            // at y 300 gives distanceScale 105 and pY 195, and on a 1920 screen yStart = 1920 −
            // 810 − 195 = 915.
            int pY = (int) managerRectanglePhoto.getRectanglePhotoSelected().getPhoto().getY() - distanceScale;

            // A scaled photo taller than its rectangle is clipped to the rectangle height and
            // captured from y 0. A photo wider than its rectangle is clipped to the rectangle
            // width.
            if (PH_PHOTO > (int) managerRectanglePhoto.getRectanglePhotoSelected().getHeight()) {
                PH_PHOTO = (int) managerRectanglePhoto.getRectanglePhotoSelected().getHeight();
                pY = 0;
            }
            if (PW_PHOTO > (int) managerRectanglePhoto.getRectanglePhotoSelected().getWidth())
                PW_PHOTO = (int) managerRectanglePhoto.getRectanglePhotoSelected().getWidth();

            int xStartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2;
            int yStartCapture = ConfigScreen.SCREENHEIGHT - PH_PHOTO - pY;

            myScreenCapture.set(xStartCapture, yStartCapture, PW_PHOTO, PH_PHOTO);
        } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE ||
                type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            // Collage and frame modes capture the whole main rectangle. For example, a 1080×1080
            // collage at y 246 on a 1920 screen starts at yStart 1920 − 1080 − 246 = 594.
            PH_PHOTO = (int) rectangleMain.getHeight();
            PW_PHOTO = (int) rectangleMain.getWidth();
            int pY = (int) rectangleMain.getY();

            int xStartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2;
            int yStartCapture = ConfigScreen.SCREENHEIGHT - PH_PHOTO - pY;

            myScreenCapture.set(xStartCapture, yStartCapture, PW_PHOTO, PH_PHOTO);
        }
    }

    /**
     * Opens the sticker screen with the sticker API path, ad keys and item colour. Its result
     * comes back with code STICKER_SCREEN and is added in onActivityResult.
     */
    private void goStickerScreen(String urlApiSticker, String keyFullBannerAmob, String keyNativeAdmob) {
        Intent intent = new Intent(this, StickerActivityLibSticker.class);
        intent.putExtra("IS_SORT_TAB", isSortTab);
        intent.putExtra("BUNDLE_KEY_URL_STICKER", urlApiSticker);
        intent.putExtra("BUNDLE_KEY_FULL_BANNER_ADMOB", keyFullBannerAmob);
        intent.putExtra("BUNDLE_KEY_NATIVE_ADMOB", keyNativeAdmob);
        intent.putExtra("BUNDLE_KEY_COLOR_ITEMS", AppConst.STICKER_COLOR);
        if (isSortTab) {
            intent.putExtra("BUNDLE_KEY_FIRST_TAB_NAME", "Tattoo");
        }
        startActivityForResult(intent, RequestCode.STICKER_SCREEN);
    }

    /**
     * Shows the fragment under its class's canonical name as the tag. A null fragment is ignored.
     */
    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager().beginTransaction()
                    , dialogFragment.getClass().getCanonicalName());
        }
    }

    /**
     * Needs a selected photo with a loaded sprite; otherwise it only shows a message. Selection
     * borders are hidden before the capture so they stay out of the image, and the file name
     * carries the current time in milliseconds, so each save writes a new file.
     */
    void startSavePhoto() {
        if (managerRectanglePhoto != null && managerRectanglePhoto.getRectanglePhotoSelected() != null &&
                managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() != null) {
            MyFile.init(this);
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            calculateRectangleCapture();
            myScreenCapture.capture(this, "Picture" + System.currentTimeMillis() + ".jpg", AppConst.ACTION_SAVE, new OnCapture() {
                @Override
                public void onSuccess(final String pathFile) {
                    // success capture to save photo
                    PhotoEditorActivity.isSave = true;
                    // The saved-photo step runs through UtilLib's handlerDoWork rather than
                    // directly inside the capture callback.
                    UtilLib.getInstance().handlerDoWork(new IHandler() {
                        @Override
                        public void doWork() {
                            showSaveWithAdsDialog(pathFile);
                        }
                    });
                }

                @Override
                public void onFail() {
                    // fail capture to save photo
                    L.e("onSave onFail");
                }
            });
        } else {
            T.show(R.string.message_add_photo);
        }
    }

    /**
     * If an interstitial is already loaded, it is shown and the saved-photo screen opens only when
     * the ad closes. Otherwise the screen opens at once.
     */
    private void showSaveWithAdsDialog(final String pathFile) {
        if (AdmobAds.getInstance().isInterstitialAdsLoaded()) {
            AdmobAds.getInstance().showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
                @Override
                public void onAdLeftApplication() {
                    L.d(TAG, "onAdLeftApplication");
                }

                @Override
                public void onAdOpened() {
                    L.d(TAG, "onAdOpened");
                }

                @Override
                public void onAdFailedToLoad() {
                    L.d(TAG, "onAdFailedToLoad");
                }

                @Override
                public void onAdLoaded() {
                    L.d(TAG, "onAdLoaded");
                }

                @Override
                public void onAdClosed() {
                    L.d(TAG, "onAdClosed");
                    showSaveDialog(pathFile);
                }
            });
        } else {
            showSaveDialog(pathFile);
        }
    }

    /**
     * Opens the saved-photo screen as a new activity with the saved file path.
     */
    private void showSaveDialog(String path) {
        Intent intent = new Intent(this, SavedPhotoActivity.class);
        intent.putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", path);
        startActivity(intent);
    }

    /**
     * Captures to the fixed file name ".share.png.jpg", so each share overwrites the last one. On
     * success it marks the work saved and shares the image with a text of the app's store page
     * link built from the package name, with a Vietnamese prefix when AppUtils reports a
     * Vietnamese locale.
     */
    public void startSavePhotoForShare() {
        if (managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
            T.show(R.string.message_add_photo);
        } else {
            MyFile.init(this);
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            calculateRectangleCapture();
            myScreenCapture.capture(this, ".share.png.jpg"
                    , AppConst.ACTION_SHARE, new OnCapture() {
                        @Override
                        public void onSuccess(final String pathFile) {
                            PhotoEditorActivity.isSave = true;
                            UtilLib.getInstance().handlerDoWork(new IHandler() {
                                @Override
                                public void doWork() {
                                    String msg = "https://play.google.com/store/apps/details?id=" + getPackageName();
                                    if (AppUtils.isLocaleVn()) {
                                        msg = "Ảnh được tạo bởi: " + msg;
                                    } else {
                                        msg = "Photo create by: " + msg;
                                    }
                                    UtilLib.getInstance().shareImageAndText(PhotoEditorActivity.this, pathFile
                                            , getString(R.string.app_name), msg);

                                }
                            });
                        }

                        @Override
                        public void onFail() {
                            L.e(TAG, "onSave onFail");
                        }
                    });
        }

    }

    @Override
    public void onHideViewCenter() {

    }

    @Override
    public void onItemFrameClick(int index) {
        // Builds the collage frame URL from the item index and downloads it with no completion
        // callback, so nothing is resized afterwards.
        String url = "http://203.0.113.10/App/PhotoCollage/frame" + index + ".png";
        rectangleFrame.downloadFrameFromURL(url, null);
    }

    public void onStickerEmoticonClick(Bitmap bitmap, int alpha) {
        if (bitmap != null) {
            // Stickers are added as TYPE_STICKER items, and each added item marks the work unsaved.
            rectangleTextAndSticker.addItem(bitmap, AppConst.TYPE_STICKER, alpha);
            isSave = false;
        }
    }

    /**
     * Loads the indexed filter image into the filter layer. The seek bar appears only after a
     * successful load, through handlerDoWork; a failure is ignored.
     */
    @Override
    public void OnItemFilterClick(int index) {
        String url = "http://203.0.113.10/App/Filter/filter" + index + ".jpg";
        rectangleFilter.load(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        listFilter.showLayoutSeekBar();
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // These codes match the requests made in this class: save, share, camera and blur.
        if (requestCode == RequestCode.SAVE_PHOTO) {
            // Each request code retries the same action once its permission has been granted.
            if (AppUtils.isPermissionAllow(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                startSavePhoto();
            } else {
                // Permission request was denied.
                if (!shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    // When the rationale check is false after a denial, the prompt will not be
                    // shown again, so the user is offered the app settings instead. Otherwise a
                    // dialog lets them ask again.
                    openAppSettings();
                } else {
                    showDenyDialog("android.permission.WRITE_EXTERNAL_STORAGE", RequestCode.SAVE_PHOTO);
                }
            }
        } else if (requestCode == RequestCode.SAVE_PHOTO_FOR_SHARE) {
            if (AppUtils.isPermissionAllow(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                startSavePhotoForShare();
            } else {
                // Permission request was denied.
                if (!shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    openAppSettings();
                } else {
                    showDenyDialog("android.permission.WRITE_EXTERNAL_STORAGE", RequestCode.SAVE_PHOTO_FOR_SHARE);
                }
            }
        } else if (requestCode == RequestCode.CAMERA) {
            if (AppUtils.isPermissionAllow(this, "android.permission.CAMERA")) {
                pickCamera(RequestCode.CHOOSE_PHOTO_VIA_CAMERA);
            } else {
                // Permission request was denied.
                if (!shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    openAppSettings();
                } else {
                    showDenyDialog("android.permission.CAMERA", RequestCode.CAMERA);
                }
            }
        } else if (requestCode == RequestCode.BLUR) {
            if (AppUtils.isPermissionAllow(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // For blur, a denial is dropped without any dialog.
                savePhotoForBlur();
            }
        }
    }

    /**
     * The positive button asks for the permission again with the same request code, so the answer
     * comes back to onRequestPermissionsResult. The negative button does nothing.
     */
    void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.requestPermission(PhotoEditorActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
    }

    /**
     * Offers to open this app's system settings page, where a permanently denied permission can be
     * granted by hand.
     */
    void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(PhotoEditorActivity.this, PhotoEditorActivity.this.getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
    }

    /**
     * Edits the frame colour. The frame gets the full picked ARGB colour, while every photo
     * background gets its RGB with alpha forced to 1. For example, 0x80FF0000 gives the frame (1,
     * 0, 0, ≈0.502) and the backgrounds (1, 0, 0, 1). The choice is also kept in mColorFrame, so
     * OnItemLayoutClick can apply it to later frames.
     */
    public void showDialogSelectColor(Context mContext) {
        if (mColorPickerDialog == null && rectangleFrame.getFrame() != null) {
            Color mColor = rectangleFrame.getFrame().getColor();
            int color = mColor.getARGBPackedInt();
            mColorPickerDialog = new ColorPickerDialog(mContext, color);
            mColorPickerDialog.setAlphaSliderVisible(true);
            mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    mColorFrame = color;
                    rectangleFrame.getFrame().setColor(android.graphics.Color.red(color) / 255.0f,
                            android.graphics.Color.green(color) / 255.0f,
                            android.graphics.Color.blue(color) / 255.0f,
                            android.graphics.Color.alpha(color) / 255.0f);
                    managerRectanglePhoto.setBackgroundColorForAll(android.graphics.Color.red(color) / 255.0f,
                            android.graphics.Color.green(color) / 255.0f,
                            android.graphics.Color.blue(color) / 255.0f,
                            1.0f);
                }
            });
        }
        if (mColorPickerDialog != null)
            mColorPickerDialog.show();
    }

    /**
     * Opens the camera at once if the permission is held. Otherwise it asks for it with code
     * CAMERA, and the grant is handled in onRequestPermissionsResult.
     */
    public void requestCameraPermission() {
        if (UtilLib.getInstance().isPermissionAllow(this, "android.permission.CAMERA")) {
            pickCamera(RequestCode.CHOOSE_PHOTO_VIA_CAMERA);
        } else {
            UtilLib.getInstance().requestPermission(this, "android.permission.CAMERA", RequestCode.CAMERA);
        }
    }

    public void pickCamera(int requestCode) {
        // The shot goes to a fixed image.jpg in a folder under the app's private files directory.
        // The folder is created first if it is missing, and each shot overwrites the last one.
        File path = new File(getFilesDir(), AppConst.PATH_FILE_SAVE_TEMP);
        if (!path.exists()) {
            path.mkdirs();
        }
        File image = new File(path, "image.jpg");
        // A FileProvider content URI gives the camera app a URI it can be granted access to.
        // "output" is the MediaStore.EXTRA_OUTPUT key that tells the camera where to write.
        Uri imageUri = FileProvider.getUriForFile(this, AppConst.CAPTURE_IMAGE_FILE_PROVIDER, image);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", imageUri);

        // grant read/write access on the output URI to every camera app that can handle the intent
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);

        // MATCH_DEFAULT_ONLY in the query makes the grant go to the apps that can take this
        // implicit intent.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void OnChangePhoto() {
        // Picks a single image (action 1) to replace the current photo.
        pickImage(1);
    }

    @Override
    public void OnFlipV() {
        // Toggles the current vertical flip of the tools sprite, so a second call restores it.
        if (spriteTools != null) {
            spriteTools.setFlippedVertical(!spriteTools.isFlippedVertical());
            isSave = false;
        }
    }

    @Override
    public void OnFlipH() {
        if (spriteTools != null) {
            spriteTools.setFlippedHorizontal(!spriteTools.isFlippedHorizontal());
            isSave = false;
        }
    }

    @Override
    public void OnZoomIn(int action) {
        if (spriteTools != null) {
            // Zoom passes a step of +0.01 (OnZoomOut passes −0.01) along with the action code to
            // HandlerTools, which receives the sprite's type as well.
            handlerTools.zoom(this, spriteTools, typeObject, action, 0.01f);
            isSave = false;
        }
    }

    @Override
    public void OnZoomOut(int action) {
        if (spriteTools != null) {
            handlerTools.zoom(this, spriteTools, typeObject, action, -0.01f);
            isSave = false;
        }
    }

    @Override
    public void OnRotateL(int action) {
        if (spriteTools != null) {
            // Rotation passes a step of −1 (OnRotateR passes +1) to HandlerTools.
            handlerTools.rotate(this, spriteTools, typeObject, action, -1f);
            isSave = false;
        }
    }

    @Override
    public void OnRotateR(int action) {
        if (spriteTools != null) {
            handlerTools.rotate(this, spriteTools, typeObject, action, 1f);
            isSave = false;
        }
    }

    @Override
    public void OnRotate360(int action) {
        // Editor mode turns the selected photo with rotate90. Collage mode forwards to OnRotateR,
        // which acts on the tools sprite. Frame mode does nothing.
        if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR &&
                managerRectanglePhoto.getRectanglePhotoSelected() != null) {
            managerRectanglePhoto.getRectanglePhotoSelected().rotate90();
            isSave = false;
        } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE &&
                managerRectanglePhoto.getRectanglePhotoSelected() != null) {
            OnRotateR(action);
        }
    }

    @Override
    public void OnShowHideLayoutToolsBottom(int visible) {
        // The top bar is hidden while the bottom tools show and comes back when they hide; in
        // collage mode hiding the tools also hides every mask.
        if (visible == View.VISIBLE) {
            toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
        } else {
            toolsTop.setVisibleLayoutTopPhotoEditor(View.VISIBLE);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.hideAllMask();
            }
        }
    }

    @Override
    public void onSetSpriteForTools(Sprite mSprite, int type) {
        // Stored before the branches below, so the tool handlers act on the newly selected sprite
        // from this point on.
        this.spriteTools = mSprite;
        this.typeObject = type;
        // A sticker or text item shows its tools and keeps the masks hidden. Any other type clears
        // the text/sticker selection; in collage it also shows masks on every photo but the
        // selected one.
        if (type == AppConst.TYPE_STICKER) {
            toolsBottom.setVisibleLayoutTools(View.VISIBLE, true, AppConst.TYPE_STICKER);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.hideAllMask();
            }
        } else {
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            toolsBottom.setVisibleLayoutTools(View.VISIBLE, true, AppConst.TYPE_PHOTO);
            if (getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {
                managerRectanglePhoto.showAllMask();
                managerRectanglePhoto.hideRectanglePhotoSelectMask();
            }
        }
    }

    @Override
    public void onReload(Sprite mSprite, int type) {
        // Only a photo in editor mode acts here: the overlays and PW_PHOTO/PH_PHOTO follow the
        // reloaded photo sprite's size.
        if (type == AppConst.TYPE_PHOTO) {
            if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {

            } else if (type_photo_editor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                rectangleTextAndSticker.resizeRectangleContent(mSprite, true);
                rectangleFilter.resizeRectangleFilter(mSprite);
                PW_PHOTO = (int) mSprite.getWidth();
                PH_PHOTO = (int) mSprite.getHeight();
            }


        }
    }

    /**
     * Refits the overlays to a scaled photo in every mode, passing false where onReload passes
     * true.
     */
    @Override
    public void onScaleUp(Sprite mSprite, int type) {
        if (type == AppConst.TYPE_PHOTO) {
            rectangleTextAndSticker.resizeRectangleContent(mSprite, false);
            rectangleFilter.resizeRectangleFilter(mSprite);
        }
    }

    @Override
    public void onDoubleClick(Sprite mSprite, int type) {
    }

    /**
     * Draws the frame at 70% opacity while a photo is pressed. OnPhotoUpPhotoFrame restores it to
     * full opacity.
     */
    @Override
    public void OnPhotoDownPhotoFrame() {
        if (rectangleFrame.getFrame() != null) {
            rectangleFrame.getFrame().setAlpha(0.7f);
        }
    }

    @Override
    public void OnPhotoUpPhotoFrame() {
        if (rectangleFrame.getFrame() != null) {
            rectangleFrame.getFrame().setAlpha(1f);
        }
    }

    /**
     * Hides the tools and clears spriteTools, so every later tool call does nothing until a new
     * sprite is selected.
     */
    @Override
    public void onDeleteSprite() {
        toolsBottom.setVisibleLayoutTools(View.GONE, true, AppConst.TYPE_PHOTO);
        spriteTools = null;
        isSave = false;
    }

    public void gotoMenuScreen() {
        Intent intent = new Intent(this, MenuActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing menu instance, removing the activities
        // above it, instead of stacking a new one; this activity then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        startActivity(intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Each open panel may consume Back in this order: frame list, bottom tools, layout list,
        // filter list. The first that returns true stops the chain. With none open, a saved editor
        // goes to the menu and an unsaved one shows the confirm dialog.
        if (listFrame != null && listFrame.onBackPressed()) {
        } else if (toolsBottom != null && toolsBottom.onBackPressed()) {
        } else if (listLayout != null && listLayout.onBackPressed()) {
        } else if (listFilter != null && listFilter.onBackPressed()) {
        } else {
            if (isSave) {
                gotoMenuScreen();
            } else {
                DialogConfirm dialogConfirm = new DialogConfirm(this, R.style.AppCompatAlertDialogStyle);
                dialogConfirm.show();
            }
        }
    }

    @Override
    public void onResume() {
        // The rewarded ad follows the activity lifecycle through onResume, onPause and onDestroy,
        // each called after super.
        super.onResume();
        AppUtils.sendTracker(this.getApplication());
        customRewardedVideoAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        customRewardedVideoAd.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        customRewardedVideoAd.onDestroy();
    }

    /**
     * Returns the main rectangle through its base clipping type.
     */
    public RectangleBaseClipping getRectangleMain() {
        return rectangleMain;
    }

    public void setRectangleMain(RectangleFrame rectangleMain) {
        this.rectangleMain = rectangleMain;
    }

    public TYPE_PHOTO_EDITOR getType_photo_editor() {
        return type_photo_editor;
    }

    public void setType_photo_editor(TYPE_PHOTO_EDITOR type_photo_editor) {
        this.type_photo_editor = type_photo_editor;
    }

    public ToolsTop getToolsTop() {
        return toolsTop;
    }

    public void setToolsTop(ToolsTop mToolsTop) {
        this.toolsTop = mToolsTop;
    }

    public ToolsBottom getToolsBottom() {
        return toolsBottom;
    }

    public void setToolsBottom(ToolsBottom toolsBottom) {
        this.toolsBottom = toolsBottom;
    }

    public Sprite getSpriteTools() {
        return spriteTools;
    }

    public boolean isActivityBlurReturn() {
        return isActivityBlurReturn;
    }

    public void setActivityBlurReturn(boolean activityBlurReturn) {
        isActivityBlurReturn = activityBlurReturn;
    }

    public boolean isActivityCropReturn() {
        return isActivityCropReturn;
    }

    public void setActivityCropReturn(boolean activityCropReturn) {
        isActivityCropReturn = activityCropReturn;
    }

    public boolean isSortTab() {
        return isSortTab;
    }

    public void setSortTab(boolean sortTab) {
        isSortTab = sortTab;
    }

    public RectangleTextAndSticker getRectangleTextAndSticker() {
        return rectangleTextAndSticker;
    }

    public void setRectangleTextAndSticker(RectangleTextAndSticker rectangleTextAndSticker) {
        this.rectangleTextAndSticker = rectangleTextAndSticker;
    }

    public void savePhotoForBlur() {
        // Needs a selected photo with a loaded sprite. It prepares the capture the same way as a
        // save: borders hidden and rectangle computed.
        if (managerRectanglePhoto.getRectanglePhotoSelected() == null ||
                managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() == null) {
            T.show(R.string.message_add_photo);
        } else {
            MyFile.init(this);
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            calculateRectangleCapture();
            // The capture is written to the fixed tmpBlur.jpg, so each blur replaces the previous
            // temporary file. The blur screen's result returns with code BLUR.
            myScreenCapture.capture(this, nameFileTmpBlur, AppConst.ACTION_BLUR, new OnCapture() {
                @Override
                public void onSuccess(String pathFile) {
                    BlurActivity.startBlurActivityForResult(PhotoEditorActivity.this, pathFile, RequestCode.BLUR);

                }

                @Override
                public void onFail() {
                    L.e("onSave onFail");
                }
            });
        }
    }

    public void pickImage(int action) {
        // Stored before the picker starts so that onActivityResult can tell which action the
        // PICK_IMAGE result belongs to.
        actionPicPhoto = action;
        Intent mIntent = new Intent(this, PickImageExtendsActivity.class);
        // The picker allows 1 to 9 images. The action is kept in actionPicPhoto to interpret the
        // result that returns with code PICK_IMAGE.
        mIntent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
        mIntent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);
        mIntent.putExtra("KEY_ADMOB_BANNER", "YOUR_ADMOB_BANNER_ID");
        mIntent.putExtra("KEY_ADMOB_FULL_BANNER", "YOUR_ADMOB_INTERSTITIAL_ID");
        mIntent.putExtra("KEY_ADMOB_NATIVE_ALBUM", "YOUR_ADMOB_NATIVE_ID");
        mIntent.putExtra("KEY_ACTION", action);
        startActivityForResult(mIntent, RequestCode.PICK_IMAGE);
    }

    private void cropPhoto() {
        // Crops only when an editor photo path is set; the result returns with code CROP.
        if (pathFileEditor.length() != 0) {
            Intent mIntent = new Intent(PhotoEditorActivity.this, CropActivity.class);
            mIntent.putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(new File(pathFileEditor)));
            startActivityForResult(mIntent, RequestCode.CROP);
        }
    }

    @Override
    public void OnItemLayoutClick(final int index) {
        // The index here is 1-based. It names the image directly and is reduced by one for the
        // style; for example, index 3 loads 3.png and lays the cells out as style 2.
        String url = "http://203.0.113.10/App/PhotoEditor/Layout/" + indexGridStyle + "/" + index + ".png";
        rectangleFrame.downloadFrameFromURL(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                managerRectanglePhoto.autoResize(rectangleMain, indexGridStyle, index - 1);
                // The new frame sprite gets the stored mColorFrame, so a picked colour carries
                // over to each layout chosen later.
                rectangleFrame.getFrame().setColor(android.graphics.Color.red(mColorFrame) / 255.0f,
                        android.graphics.Color.green(mColorFrame) / 255.0f,
                        android.graphics.Color.blue(mColorFrame) / 255.0f,
                        android.graphics.Color.alpha(mColorFrame) / 255.0f);
            }

            @Override
            public void onFail() {

            }
        });

    }

    public int getColorFrame() {
        return mColorFrame;
    }

    public void setColorFrame(int mColorFrame) {
        this.mColorFrame = mColorFrame;
    }

    @Override
    public void OnItemFrameClick(String urlFrame) {
        // A repeated click on the current frame URL is ignored. The URL is recorded before the
        // download starts, and on success the layout is refitted to the new frame.
        if (!urlItemFrameClick.equals(urlFrame)) {
            this.urlItemFrameClick = urlFrame;
            rectangleFrame.downloadFrameFromURL(this.urlItemFrameClick, new OnLoadImageFromURL() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    autoResizeFollowFrame();
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    @Override
    public void OnFrameClick() {
        // Opens the frame list and hides the top bar while it is shown; OnLayoutClick and
        // OnFilterClick do the same for their lists.
        listFrame.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    @Override
    public void OnStickerClick() {
        // Passes the sticker API path, which the sticker screen receives as
        // BUNDLE_KEY_URL_STICKER, together with its ad keys.
        goStickerScreen("App/PhotoEditor/Stickers/CatFace_ALDAREN_Stickers.php",
                "YOUR_ADMOB_INTERSTITIAL_ID", "YOUR_ADMOB_NATIVE_ID");
    }

    @Override
    public void OnLayoutClick() {
        listLayout.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    @Override
    public void OnFilterClick() {
        listFilter.setVisibleLayout(View.VISIBLE);
        toolsTop.setVisibleLayoutTopPhotoEditor(View.GONE);
    }

    @Override
    public void OnEffectClick() {
        // The effects screen works on the current editor file; its output path returns with code
        // SAVE_EFFECT.
        FilterEffectsActivity.startEffectActivityForResult(this, pathFileEditor, RequestCode.SAVE_EFFECT);
    }

    @Override
    public void OnShareClick() {
        // Share uses the same flow as save: with storage permission it runs startSavePhoto,
        // otherwise it requests the permission with code SAVE_PHOTO.
        if (UtilLib.getInstance().isPermissionAllow(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            startSavePhoto();
        } else {
            UtilLib.getInstance().requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                    RequestCode.SAVE_PHOTO);
        }
    }

    @Override
    public void OnTextClick() {
        if (dialogInputText == null) {
            // The dialog is made once and reused. Only non-null bitmaps are added, as TYPE_TEXT
            // items with alpha -1.
            dialogInputText = new DialogInputText(this, new IBitmap() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    if (mBitmap != null) {
                        rectangleTextAndSticker.addItem(mBitmap, AppConst.TYPE_TEXT, -1);
                        isSave = false;
                    }
                }
            });
        }
        dialogInputText.showDialog();
    }

    @Override
    public void OnColorClick() {
        // Uses this activity as the dialog context.
        showDialogSelectColor(this);
    }

    @Override
    public void OnBlurClick() {
        // With storage permission it captures for blur at once. Otherwise the grant arrives with
        // code BLUR and onRequestPermissionsResult calls savePhotoForBlur.
        if (UtilLib.getInstance().isPermissionAllow(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            savePhotoForBlur();
        } else {
            UtilLib.getInstance().requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                    RequestCode.BLUR);
        }
    }

    @Override
    public void OnCropClick() {
        cropPhoto();
    }

    @Override
    public void OnAddPhotoClick() {
        // Same single-image pick as OnChangePhoto.
        pickImage(1);
    }

    @Override
    public void OnBackClick() {
        // The top bar's back button goes through the same panel chain as the system Back key.
        onBackPressed();
    }

    @Override
    public void OnSaveClick() {
        // Saving needs storage permission. Without it, the request result with code SAVE_PHOTO
        // resumes startSavePhoto in onRequestPermissionsResult.
        if (UtilLib.getInstance().isPermissionAllow(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            startSavePhoto();
        } else {
            UtilLib.getInstance().requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                    RequestCode.SAVE_PHOTO);
        }
    }
}
