/*
 * Holds the app's shared constants in one place: ad unit ids, font pack names and hashes, server
 * paths and URL format patterns, Bundle and preference keys, local storage paths, grid sizes and
 * numeric limits. Nothing here runs except static initialization. Most members are compile-time
 * constants, which javac copies into every class that reads them, so changing one takes effect
 * there only after those classes are recompiled. A few fields are not final, such as the store
 * names, save paths and the two arrays. The storage paths built from PATH_FILE_SAVE_PHOTO are
 * computed once, when the class initializes.
 */
package com.AldaRen.CatFace.PhotoEditor;

import java.util.Arrays;
import java.util.List;

public class AppConst {


    /**
     * In a URL query a '+' decodes to a space. The field is not final, so code may reassign it at
     * run time.
     */
    public static String NAME_STORE = "Sample+Studio";
    /**
     * Appending a package id such as this one to BASE_GOOGLE_PLAY, whose query ends in "id=",
     * forms the store details address for that app.
     */
    public static String NAME_STORE_VIDEO_MAKER = "com.example.videoeditor";

    // -------------------------- KEY ---------------------------------

    public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_FULL_BANNER = "YOUR_ADMOB_FULL_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static final String KEY_ADMOB_VIDEO_REWARDED = "YOUR_ADMOB_VIDEO_REWARDED_UNIT_ID";

    public static final String KEY_ADMOB_NATIVE_MENU = "YOUR_ADMOB_NATIVE_MENU_UNIT_ID";
    public static final String KEY_ADMOB_NATIVE_LIST_APP_MENU_LEFT = "YOUR_ADMOB_NATIVE_LIST_APP_MENU_LEFT_UNIT_ID";
    public static final int INDEX_ADS_LIST_APP_MENU_LEFT = 2;

    // --------------------------------FONTS---------------------------------

    public static final String FONT_PACK1 = "Pack1.zip";
    public static final String FONT_PACK2 = "Pack2.zip";
    public static final String FONT_PACK3 = "Pack3.zip";
    /**
     * Each hash pairs by number with the pack name above it: FONT_PACK1_HASH with FONT_PACK1, and
     * so on.
     */
    public static final String FONT_PACK1_HASH = "28079E2992E6C217FEAF8BD72D014C0C";
    public static final String FONT_PACK2_HASH = "A65E33C196576405FE797C75F2E613D6";
    public static final String FONT_PACK3_HASH = "FBAEF0B70B858F8370C1809AA19B3B40";
    public static final int COUNT_DEFAULT_ASSETS_FONT = 10;
    /**
     * Ends in a slash, so a pack name such as FONT_PACK1 can be appended directly to give that
     * pack's address.
     */
    public static final String FONT_PATH = "http://203.0.113.10/App/PhotoEditor/Fonts/CatFace/";

    // --------------------------------FRAMES---------------------------------

    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    // URL ...
    public static final String LINK_ROOT = "http://203.0.113.10/App";
    /**
     * Unlike the fields further down, these two paths are not built on LINK_ROOT. They start with
     * "App/" and have no leading slash, so any base they are joined to must supply the slash.
     */
    public static final String URL_PHOTO_FRAMES = "App/PhotoEditor/PhotoFrames/CatFace_ALDAREN_PhotoFrames.php";
    public static final String URL_STICKER = "App/PhotoEditor/Stickers/CatFace_ALDAREN_Stickers.php";
    // Field & value of Field ...
    public static final String URL_ROOT_PHOTO_API = "App/PhotoEditor";
    /**
     * These are compile-time constants built from LINK_ROOT, so a change to LINK_ROOT reaches
     * callers only once they are recompiled.
     */
    public static final String URL_TO_CATEGORY_ICON = LINK_ROOT + "/PhotoEditor/PhotoFrames/Category_Icon/";
    public static final String URL_TO_PHOTO_FRAMES = LINK_ROOT + "/PhotoEditor/PhotoFrames";
    /**
     * Takes a folder name and an int: String.format(ULR_PHOTO_FRAME_IMAGE, "Love", 3) ends in
     * /PhotoEditor/PhotoFrames/Love/frame3.png. A non-integer for %d throws
     * IllegalFormatConversionException.
     */
    public static final String ULR_PHOTO_FRAME_IMAGE = LINK_ROOT + "/PhotoEditor/PhotoFrames/%s/frame%d.png";
    /**
     * Same arguments as the image pattern, with a Thumb folder added: ("Love", 3) ends in
     * /PhotoFrames/Love/Thumb/frame3.png.
     */
    public static final String ULR_PHOTO_FRAME_THUMB = LINK_ROOT + "/PhotoEditor/PhotoFrames/%s/Thumb/frame%d.png";

    //---------------------------------STICKER---------------------------------

    public static final String URL_TO_PHOTO_EFFECTS = LINK_ROOT + "/PhotoEditor/Effects";
    /**
     * The single string argument is placed after Sticker_Icon/ unchanged, so it must carry its own
     * extension.
     */
    public static final String URL_TAB_STICKER_ICON = LINK_ROOT + "/PhotoEditor/Stickers/Sticker_Icon/%s";
    /**
     * Only the effect name is passed, because the pattern adds ".png": "Sepia" gives a path ending
     * in /Sepia.png.
     */
    public static final String URL_EFFECT_THUMB = LINK_ROOT + "/PhotoEditor/Effects/Thumb/AldaRen/%s.png";
    /**
     * ("Cat", 4) ends in /Stickers/Cat/image_4.png. The local copy pattern SAVE_STICKER_PATH takes
     * the same two arguments.
     */
    public static final String URL_IMAGE_STICKER = LINK_ROOT + "/PhotoEditor/Stickers/%s/image_%d.png";

    //--------------------------------- BUNDLE ---------------------------------

    public static final String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";
    /**
     * For Bundle keys, sender and receiver must agree on the string value, not the constant name.
     * Several values differ from their names, e.g. BUNDLE_KEY_BANNER_ADS is "BANNER_ADS". Two keys
     * sharing a value would overwrite each other in one Bundle.
     */
    public static final String BUNDLE_KEY_BANNER_ADS = "BANNER_ADS";
    public static final String BUNDLE_KEY_IS_FIRST_TAB = "SWITCH_SCREEN";
    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";
    public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";

    // --------------------------------- PHOTO LAYOUT ---------------------------------

    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";
    public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";
    /**
     * Begins and ends with a slash, so it fits straight after LINK_ROOT, which has no trailing
     * slash.
     */
    public static final String URL_LAYOUT = "/PhotoEditor/Layout/";

    // --------------------------------- FRAMES ---------------------------------

    public static final String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
    /**
     * Like BUNDLE_KEY_PHOTO_FRAME_PATH above, the stored key drops "PHOTO_" from the constant
     * name.
     */
    public static final String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";

    public static final String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";

    // --------------------------------- LAYOUT ---------------------------------
    public static final String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";
    public static final String BUNDLE_KEY_PHOTO_FRAME_TYPE = "BUNDLE_KEY_PHOTO_FRAME_TYPE";

    //-------------------- STICKER LIST[PhotoEditorActivity] ---------------------------------

    public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";

    // --------------------------------- TEXT LIST[PhotoEditorActivity] ---------------------------------
    public static final String BUNDLE_KEY_GRID_STYLE = "BUNDLE_KEY_GRID_STYLE";
    /**
     * Base of Android's asset URI scheme, given without a trailing slash, whereas ASSETS_TICKET
     * and the ASSETS_STICKER_* values below end in one.
     */
    public static final String ASSETS = "file:///android_asset";
    public static final String NO_MEDIA = ".nomedia";
    public static final String MESSAGE_SHARE = "Photo create by: ";
    /**
     * Vietnamese counterpart of MESSAGE_SHARE. Both end in a space so a name can follow directly.
     */
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    // --------------------------------- FILE ---------------------------------
    public static String CAPTURE_IMAGE_FILE_PROVIDER = "";
    /**
     * TEMP_PHOTO is this value plus ".IMG/", and FOLDER_SAVE_ZIP is this value plus ".Pack". Both
     * rely on the trailing slash here to separate the parts.
     */
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Pictures_CatFace/";
    public static String PATH_FILE_SAVE_TEMP = "Temp";
    public static final String DOT = ".";

    public static final String PREFIX_THUMB_FRAME = "frame";
    /**
     * Each FORMAT_* value includes the leading dot, unlike IMAGE_ACCEPT_EXTENSIONS. Filters use
     * .jpg, while layouts and frames use .png.
     */
    public static final String FORMAT_FILTER = ".jpg";
    public static final String FORMAT_LAYOUT = ".png";

    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";

    public static final String FOLDER_APP = "/PhotoCollage/";

    public static final String FOLDER_FILTER = "/Filter/";
    public static final String NAME_PHOTO_SAVE = "Picture";
    /**
     * The leading dot hides the file from ordinary listings on Android's Unix-like file system,
     * and the .png extension is already included.
     */
    public static final String NAME_PHOTO_SHARE = ".share.png";
    public static final String FORMAT_FILE_SAVE = ".jpg";
    public static final String FORMAT_FRAME = ".png";

    /**
     * Entries are lowercase with no dot, so a name such as "IMG.JPG" must be lowercased before
     * matching. The field is not final, and the array contents can be changed.
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = {"jpg", "png", "gif", "jpeg"};

    public static String[] STICKER_COLOR = new String[]{"#f5f5f5", "#e7e7e7"};

    /**
     * 6 columns by 2 rows gives at most 12 emoticon cells.
     */
    public static final int EMOTICON_MAX_COLUMNS = 6;
    public static final int EMOTICON_MAX_ROWS = 2;

    // -------------------------STORAGE ----------------------------
    public static final String TEMP_PHOTO = PATH_FILE_SAVE_PHOTO + ".IMG/";
    /**
     * A file named .nomedia tells Android's media scanner to skip its folder, which keeps the
     * temporary and share images out of galleries.
     */
    public static final String HIDE_FOLDER_TEMP_PHOTO = TEMP_PHOTO + NO_MEDIA;
    public static final String HIDE_FOLDER_SHARE = PATH_FILE_SAVE_SHARE_PHOTO + NO_MEDIA;

    public static final String ROOT_SAVE_STICKER = TEMP_PHOTO + "Stickers";
    /**
     * Same arguments as URL_IMAGE_STICKER, but the file name starts with a dot: ("Cat", 4) gives
     * TEMP_PHOTO + "Stickers/Cat/.image_4.png".
     */
    public static final String SAVE_STICKER_PATH = ROOT_SAVE_STICKER + "/%s/.image_%d.png";

    public static final String ROOT_SAVE_FRAMES = TEMP_PHOTO + "Frames";
    /**
     * Frames use the same pattern and arguments under a Frames folder.
     */
    public static final String SAVE_PHOTO_FRAMES_PATH = ROOT_SAVE_FRAMES + "/%s/.image_%d.png";

    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";

    public static final String FOLDER_SAVE_ZIP = PATH_FILE_SAVE_PHOTO + ".Pack";
    public static final String FOLDER_SAVE_FONT_EXTRACT = PATH_FILE_SAVE_PHOTO + ".Fonts";


    //-------------------------- Value -------------------------------
    public static final int HEIGHT_FRAME = 700;
    /**
     * 600 wide by 700 high, a 6:7 ratio.
     */
    public static final int WIDTH_FRAME = 600;

    // Screen
    public static final int SCREEN_ORIGIN_WIDTH = 720;
    /**
     * 720 by 1280 is a 9:16 portrait size.
     */
    public static final int SCREEN_ORIGIN_HEIGHT = 1280;
    // Sticker Layout
    public static final int COLUMNS_STATUS = 3;
    public static final int COLUMNS_GRID_STICKER = 3;
    public static final int COLUMNS_GRID_GALLERY = 4;
    public static final int COLUMNS_GRID_FRAME = 3;
    /**
     * FRAME_MAX_COLUMNS by FRAME_MAX_ROWS gives 4 × 5 = 20 cells.
     */
    public static final int FRAME_MAX_ROWS = 5;
    public static final int FRAME_MAX_COLUMNS = 4;
    public static final int FRAME_COVER_HEIGHT = 181;

    public static final int PERCENT_TOP = 7;

    /**
     * Zoom range from one tenth up to five times.
     */
    public static final float ZOOM_MAX = 5.0f;
    public static final float ZOOM_MIN = 0.1f;

    /**
     * Item types; they must stay distinct.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_TEXT = 3;
    public static final int ALPHA_FILTER = 20;
    public static final int ALPHA_STICKER_TATTOO = 50;

    /**
     * The ACTION_* values are 0, 1 and 3. A new action needs a value none of these uses.
     */
    public static final int ACTION_SAVE = 0;
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_BLUR = 3;

    //-------------FILE ---------------------------------
    public static final String ASSETS_TICKET = "file:///android_asset/sticker/";
    public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";
    public static final String ASSETS_STICKER_EMO = "file:///android_asset/sticker/emo/";
    public static final String ASSET_FOLDER_CATE_BODY = "sticker/body";
    public static final String ASSETS_STICKER_BODY = "file:///android_asset/sticker/body/";
    public static final String ASSET_FOLDER_FILTER_NAME = "filter";
    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
    public static final String ASSET_FOLDER_THUMB_NAME = "frame/thumb";
    /**
     * Together with MIN_SIZE_SELECT_PHOTO below, this bounds a photo selection to between 1 and 9.
     */
    public static final int MAX_SIZE_SELECT_PHOTO = 9;
    public static final int LIMIT_STICKER_PAGE_LOAD = 3;

    /**
     * Check permission storage
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE);

    public static final String FIRST_TAB_STICKER_NAME = "Tattoo";

    /**
     * * Parameter
     */
    public static final String BUNDLE_KEY_IS_SORT_TAB = "IS_SORT_TAB";

    // MULTIPLE SELECT IMAGES //

    public static final int MIN_SIZE_SELECT_PHOTO = 1;

    /**
     * Setting Admobs
     */
    public static final int DELAY_RELOAD_ADS = 5000;

    /**
     * Setting Admobs
     */
    public static final int INDEX_ADS_CATEGORY_FRAME = 2;

    public static final int RELOAD_FRAMES_TIME_POINT = 5;
    public static final String SHARE_PREFS_EFFECTS_LOCK = "EFFECTS_LOCK";
    public static final String SHARF_CACHE_FRAMES = "CACHE_FRAMES";
    public static final String SHARF_CACHE_FRAMES_COUNTER = "CACHE_FRAMES_COUNTER";
    public static final int RELOAD_STICKER_TIME_POINT = 5;
    public static final String SHARF_CACHE_STICKER = "CACHE_STICKER";
    public static final String SHARF_CACHE_STICKER_COUNTER = "CACHE_STICKER_COUNTER";

    /**
     * Share prefs
     */
    public static final String SHARE_PREFS_FONT_PACK1 = "FONT_PACK_ONE";
    public static final String SHARE_PREFS_FONT_PACK2 = "FONT_PACK_TWO";
    public static final String SHARE_PREFS_FONT_PACK3 = "FONT_PACK_THREE";

    /**
     * The unlock keys are separate from the pack keys above, so each pack number has two distinct
     * stored entries, e.g. "FONT_PACK_ONE" and "PACK1_UNLOCK".
     */
    public static final String SHARE_PREFS_FONT_PACK1_UNLOCK = "PACK1_UNLOCK";
    public static final String SHARE_PREFS_FONT_PACK2_UNLOCK = "PACK2_UNLOCK";
    public static final String SHARE_PREFS_FONT_PACK3_UNLOCK = "PACK3_UNLOCK";
}
