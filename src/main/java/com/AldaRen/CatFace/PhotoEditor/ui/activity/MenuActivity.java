/*
 * Runs the home screen, which hosts an AndEngine MenuScene in a layout that also holds a left
 * navigation drawer and ad slots, and sends the user on to photo picking and editing. The public
 * entry points nextPicImageForPhotoEditor and nextPicListImageForPhotoCollage record the wanted
 * action in actionPicPhoto and open the image picker. When the picker returns, onActivityResult
 * uses that action to read a single path or a list into fields. nextPhotoEditorActivity then
 * copies those fields into the intent for PhotoEditorActivity. A back press closes the open drawer
 * first; otherwise it shows an exit suggestion dialog.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import base.libs.andengine.ConfigScreen;

import com.AldaRen.CatFace.PhotoEditor.AppConst;
import com.AldaRen.CatFace.PhotoEditor.R;
import com.AldaRen.CatFace.PhotoEditor.RequestCode;
import com.AldaRen.CatFace.PhotoEditor.ui.components.TYPE_PHOTO_EDITOR;
import com.bazooka.networklibs.core.model.PhotoFrames;
import com.facebook.internal.logs.Logger;
import com.google.android.gms.ads.AdSize;
import com.libmoreutil.fragment.MoreAppFullBannerDialog;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import com.libmoreutil.menuleft.MenuLeft;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import dg.admob.AdmobAds;
import dg.admob.CustomNativeExpressAdView;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;

public class MenuActivity extends BaseActivityAndengine {
    private static final String TAG = "MenuActivity";
    private MenuScene menuScene;
    /**
     * Set by nextPicImageForPhotoEditor and cleared by the collage and frame paths; every editor
     * launch forwards it as IS_SORT_TAB.
     */
    private boolean mIsSortTab = false;
    // Navigation
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    // Ads
    private LinearLayout layoutAdsNativeMenu;

    /**
     * Spacer whose height is set in onCreateScene to the photo sprite's top y, so the native ad
     * area below it starts where the sprite starts.
     */
    private LinearLayout layoutTop;

    /**
     * Recreated on every showDialogBack call, so it always refers to the most recent exit dialog.
     */
    private MoreAppSuggestDialog mDialogBack;
    /**
     * Non-null only when the activity was started with IS_SHOW_FULL_DIALOG_MY_ADS true;
     * onBackPressed branches on whether it exists.
     */
    private MoreAppFullBannerDialog appFullBannerDialog;

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        setContentView(R.layout.activity_menu);

        // Must follow setContentView, because findViewById can only find the surface once the
        // layout is inflated; setRenderer then binds the engine to this surface.
        this.mRenderSurfaceView = (RenderSurfaceView) findViewById(R.id.rendersurfaceAndengine);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.a(this);

        // Makes each folder, then an empty file at the second path if none exists; an IOException
        // is only printed, so a failed create does not stop startup.
        createHideFile(AppConst.TEMP_PHOTO, AppConst.HIDE_FOLDER_TEMP_PHOTO);
        createHideFile(AppConst.PATH_FILE_SAVE_SHARE_PHOTO, AppConst.HIDE_FOLDER_SHARE);

        // Kept in a static field built from the package name, so it is set before any later screen
        // reads it.
        AppConst.CAPTURE_IMAGE_FILE_PROVIDER = getPackageName() + ".fileprovider";

        // Navigation
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {
                // menuScene stays null until onCreateScene runs, so drawer events that arrive
                // before the engine builds the scene are ignored.
                if (menuScene != null) {
                    menuScene.setBackgroundDefault();
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });

        mDrawerList = (ListView) findViewById(R.id.list_slider_menu);

        // Ads Admod
        layoutAdomb = (LinearLayout) findViewById(R.id.layoutAdmob);
        layoutTop = (LinearLayout) findViewById(R.id.layoutTop);
        layoutAdsNativeMenu = (LinearLayout) findViewById(R.id.layoutAdsNativeMenu);

        UtilLib.getInstance().requestAllPermission(this, AppConst.LIST_PERMISSION_REQUEST);

        AdmobAds.getInstance().iniInterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");

        // check Intent to show ADS Full Dialog MyAds
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the launching intent carried no extras, which is the usual
        // case.
        if (bundle != null) {

            boolean isShowFullDialogMyAds = bundle.getBoolean("IS_SHOW_FULL_DIALOG_MY_ADS", false);

            if (isShowFullDialogMyAds) {

                appFullBannerDialog = MoreAppFullBannerDialog.newInstance();
                if (appFullBannerDialog != null) {
                    appFullBannerDialog.setListener(onCloseFullDialog);
                    showDialog(appFullBannerDialog);
                    // The banner is hidden while the full dialog is up; onCloseFullDialog shows it
                    // again.
                    setVisibilityBannerAds(false);
                }
            }
        }

        // load app list for the left menu
        ListView listViewListAppMenuLeft = (ListView) findViewById(R.id.list_slider_menu);
        // Fixed 280x80 dp banner size for the ad placed inside the app list of the drawer.
        AdSize adSizeBannerAdmob = new AdSize(280, 80);
        MenuLeft myMenuLeft = new MenuLeft(this, listViewListAppMenuLeft, "YOUR_MENU_LEFT_BANNER_AD_UNIT_ID", AppConst.INDEX_ADS_LIST_APP_MENU_LEFT, adSizeBannerAdmob, R.layout.item_menu_list_app);
        myMenuLeft.loadDataFromAPI();
    }

    /**
     * Makes the source folder, then creates the target path as an empty regular file if it is
     * missing; an existing file is left untouched.
     */
    private void createHideFile(String pathFolderSource, String pathFolderHideTarget) {
        ExtraUtils.createFolder(pathFolderSource);
        File file = new File(pathFolderHideTarget);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Must run before the engine options are built, because the touch options below read
        // isMultiTouch.
        this.setMultiTouch(true);
        this.mHud = new HUD();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Width and height are raw pixels, and the camera spans exactly that size, so scene
        // coordinates equal screen pixels; for example, a 1080x1920 display gives a camera from 0
        // to 1080 across and 0 to 1920 down.
        ConfigScreen.SCREENHEIGHT = display.getHeight();
        ConfigScreen.SCREENWIDTH = display.getWidth();

        L.e("TAG", "ConfigScreen.SCREENWIDTH = " + ConfigScreen.SCREENWIDTH + " ConfigScreen.SCREENHEIGHT = " + ConfigScreen.SCREENHEIGHT);

        this.mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(ConfigScreen.SCREENWIDTH,
                ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;

        // The first argument requests full screen; the ratio policy keeps the camera's
        // width-to-height ratio when the surface is scaled.
        this.mEngineOptions = new EngineOptions(true, ConfigScreen.mScreenOrientation,
                ConfigScreen.mRatioResolutionPolicy, this.mCamera);
        this.mEngineOptions.getAudioOptions().setNeedsSound(true);
        this.mEngineOptions.getAudioOptions().setNeedsMusic(true);
        this.mEngineOptions.getTouchOptions().setNeedsMultiTouch(this.isMultiTouch);
        this.mEngineOptions.getRenderOptions().setDithering(true);
        this.mEngineOptions.getRenderOptions().setMultiSampling(true);
        return this.mEngineOptions;
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // Front-to-back traversal makes the topmost touch area receive a touch first, and binding
        // on action down keeps later move and up events going to that same area.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();

        menuScene = new MenuScene(this);

        // Resources must be loaded before attach places the scene's entities that use them.
        menuScene.loadResource();
        menuScene.attach();

        // size the top spacer and the native ad area to match the photo sprite
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {

                // These values are scene coordinates, which equal screen pixels because the camera
                // matches the display size, so they can be used directly as layout heights.
                int heightTop = (int) menuScene.getPhoto_SP().getY();
                int heightLayoutAds = (int) menuScene.getPhoto_SP().getHeight();

                // AdSize takes dp, so the pixel height is converted here, while the layout params
                // below stay in pixels.
                int heightLayoutAdsDP = (int) ExtraUtils.convertPixelsToDp(heightLayoutAds, MenuActivity.this);

                // The top spacer height equals the sprite's top offset and the ad area height
                // equals the sprite's height, so the native ad covers the same vertical band as
                // the sprite.
                layoutTop.getLayoutParams().height = heightTop;
                layoutAdsNativeMenu.getLayoutParams().height = heightLayoutAds;

                L.e("heightLayoutAdsDP = " + heightLayoutAdsDP);

                CustomNativeExpressAdView nativeExpressAdView = new CustomNativeExpressAdView(MenuActivity.this, "YOUR_NATIVE_MENU_AD_UNIT_ID",
                        new AdSize(AdSize.FULL_WIDTH, heightLayoutAdsDP), layoutAdsNativeMenu);

                nativeExpressAdView.loadAds();
            }
        });

        return mainScene;
    }

    @Override
    protected void onCreateResources() {
        super.onCreateResources();
    }


    /**
     * Opens the start-side drawer when it is closed and closes it when it is open.
     */
    public void toggleSlideMenu() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }

    }

    /**
     * The following fields hold results stored by onActivityResult until nextPhotoEditorActivity
     * copies them into the launch intent.
     */
    private int typeFrame;
    private String pathFile, pathFileFrame;
    private PhotoFrames mPhotoCategorySelected;
    private ArrayList<String> pathList;

    /**
     * Builds the editor intent from the fields matching the type: the single path for
     * PHOTO_EDITOR, the picked list for PHOTO_COLLAGE, or the frame path, type and category for
     * PHOTO_FRAME. The type and the sort flag are added for all three.
     */
    public void nextPhotoEditorActivity(TYPE_PHOTO_EDITOR typePhotoEditor) {
        Intent mIntent = new Intent(this, PhotoEditorActivity.class);

        if (typePhotoEditor == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
            mIntent.putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", pathFile);
        } else if (typePhotoEditor == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE) {

            // The grid style is the number of picked images, which the picker limits to 1 to 9;
            // for example, three images give grid style 3. Editing starts at image 0.
            mIntent.putExtra("BUNDLE_KEY_GRID_STYLE", pathList.size());
            mIntent.putExtra("BUNDLE_KEY_IMAGE_INDEX", 0);
            mIntent.putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", pathList);


        } else if (typePhotoEditor == TYPE_PHOTO_EDITOR.PHOTO_FRAME) {
            // The frame path always sends IS_SORT_TAB as false, whatever an earlier pick set.
            mIsSortTab = false;
            mIntent.putExtra("BUNDLE_KEY_PATH_FILE_FRAME", pathFileFrame);
            mIntent.putExtra("BUNDLE_KEY_PHOTO_FRAME_TYPE", typeFrame);
            mIntent.putExtra("BUNDLE_KEY_FRAME_SELECTED", mPhotoCategorySelected);
        }

        mIntent.putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", typePhotoEditor);
        mIntent.putExtra("IS_SORT_TAB", mIsSortTab);
        startActivity(mIntent);
    }


    /**
     * Action 1 tells onActivityResult to read one image path from KEY_PATH_IMAGE_RESULT.
     */
    public void nextPicImageForPhotoEditor(boolean isSortTab) {
        mIsSortTab = isSortTab;
        pickImage(1);
    }

    /**
     * Action 0 tells onActivityResult to read a path list from KEY_DATA_RESULT and open the
     * collage editor.
     */
    public void nextPicListImageForPhotoCollage() {
        mIsSortTab = false;
        pickImage(0);
    }

    /**
     * The gallery opens only when the save folder holds at least one file with an accepted
     * extension; otherwise a toast is shown and nothing is started.
     */
    public void openMyPhoto() {
        File[] arrImage = getListImageFromSDCard();
        if (arrImage != null && arrImage.length > 0) {
            //Ads
            AdmobAds.getInstance().setInterstitialAdListener(null);
            AdmobAds.getInstance().showInterstitialAd();


            Intent intent = new Intent(this, PhotoGalleryActivity.class);
            startActivity(intent);
        } else {
            T.show(R.string.message_no_photo);
        }

    }

    /**
     * Returns null when the folder is missing or listing fails, and an empty array when no name
     * matches.
     */
    private File[] getListImageFromSDCard() {
        String path = AppConst.PATH_FILE_SAVE_PHOTO;
        File desti = new File(path);
        File[] listFile = null;
        if (desti.exists()) {
            listFile = desti.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    boolean isAccept = false;
                    // The match is a case-sensitive suffix test, so "cat.JPG" is rejected unless
                    // the list also contains ".JPG".
                    for (String extension : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (filename.endsWith(extension)) {
                            isAccept = true;
                            break;
                        }
                    }

                    return isAccept;
                }
            });

            // reverse the array in place
            if (listFile != null) {
                // Arrays.asList is backed by the array, so reversing the list reverses listFile
                // itself; listFiles promises no order, so the result is the filesystem order
                // reversed.
                Collections.reverse(Arrays.asList(listFile));
            }

        }
        return listFile;
    }

    /**
     * Stays -1 until pickImage runs; onActivityResult ignores picker results for any value other
     * than 0 or 1.
     */
    private int actionPicPhoto = -1;

    private void pickImage(int typeAction) {

        // Stored in a field because the picker result holds only the request code and data, and
        // onActivityResult needs the action to know which extra to read.
        actionPicPhoto = typeAction;

        Intent mIntent = new Intent(this, PickImageExtendsActivity.class);
        // The picker allows 1 to 9 images, and PICK_IMAGE is the request code onActivityResult
        // matches.
        mIntent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
        mIntent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);
        mIntent.putExtra("KEY_ADMOB_BANNER", "YOUR_PICKER_BANNER_AD_UNIT_ID");
        mIntent.putExtra("KEY_ADMOB_FULL_BANNER", "YOUR_INTERSTITIAL_AD_UNIT_ID");
        mIntent.putExtra("KEY_ADMOB_NATIVE_ALBUM", "YOUR_PICKER_NATIVE_ALBUM_AD_UNIT_ID");
        mIntent.putExtra("KEY_ACTION", typeAction);
        startActivityForResult(mIntent, RequestCode.PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and the stored path fields keep their earlier values.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.PICK_IMAGE) {
                if (actionPicPhoto == 0) {
                    pathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");

                    L.d(TAG, "LIST IMG: " + (pathList != null ? pathList.toString() : "ARR NULL"));

                    // An empty or missing list leaves the user on the menu.
                    if (pathList != null && !pathList.isEmpty()) {
                        nextPhotoEditorActivity(TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
                    }
                } else if (actionPicPhoto == 1) {
                    pathFile = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
                    nextPhotoEditorActivity(TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
                }

            } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {

                pathFileFrame = data.getStringExtra("BUNDLE_KEY_FRAME_PATH");
                // typeFrame falls back to -1 when the result has no frame type extra.
                typeFrame = data.getIntExtra("BUNDLE_KEY_PHOTO_FRAME_TYPE", -1);
                mPhotoCategorySelected = (PhotoFrames) data.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
                nextPhotoEditorActivity(TYPE_PHOTO_EDITOR.PHOTO_FRAME);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // An open drawer absorbs the back press, so the exit dialog needs a second press.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            toggleSlideMenu();
        } else {

            // When the full banner dialog exists, back shows the exit dialog only if its isBack()
            // returns true, and otherwise does nothing; when the dialog was never created, back
            // always shows the exit dialog.
            if (appFullBannerDialog != null && appFullBannerDialog.isBack()) {
                showDialogBack();
            } else if (appFullBannerDialog == null) {
                showDialogBack();
            }
        }

    }

    private void setVisibilityBannerAds(boolean isShow) {
    }


    /**
     * Exit finishes the activity; cancel dismisses the exit dialog and restores the banner.
     */
    private MoreAppSuggestDialog.OnClickDialog onBackClick = new MoreAppSuggestDialog.OnClickDialog() {

        @Override
        public void onExit() {
            finish();
        }

        @Override
        public void onCancel() {
            if (mDialogBack != null) {
                mDialogBack.dismiss();
                setVisibilityBannerAds(true);
            }
        }
    };

    private MoreAppFullBannerDialog.OnClickDialog onCloseFullDialog = new MoreAppFullBannerDialog.OnClickDialog() {
        @Override
        public void onClose() {
            setVisibilityBannerAds(true);
        }
    };

    /**
     * A new non-cancelable dialog is made on every call, so only its own exit or cancel buttons
     * close it, and those are handled by onBackClick.
     */
    private void showDialogBack() {
        mDialogBack = MoreAppSuggestDialog.newInstance();
        mDialogBack.setListener(onBackClick);
        mDialogBack.setCancelable(false);
        showDialog(mDialogBack);
        setVisibilityBannerAds(false);
    }

}
