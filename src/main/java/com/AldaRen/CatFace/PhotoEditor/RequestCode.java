package com.AldaRen.CatFace.PhotoEditor;

public class RequestCode {

    public static final int SAVE_PHOTO_FOR_SHARE = 0x064;
    public static final int SAVE_PHOTO = 0x065;
    public static final int CAMERA = 0x066;
    public static final int BLUR = 0x067;
    /**
     * Codes run consecutively from 100 to 112, with BLUR at 103. Each must stay unique, so a new
     * code would take BLUR + 10.
     */
    public static final int CHOOSE_PHOTO_VIA_CAMERA = BLUR + 1;
    public static final int CHOOSE_PHOTO_VIA_FILE = BLUR + 2;
    public static final int PHOTO_FRAMES_SCREEN = BLUR + 3;
    public static final int CODE_NEXT_MY_PHOTO = BLUR + 4;
    public static final int PICK_IMAGE_SCREEN = BLUR + 5;
    public static final int STICKER_SCREEN = BLUR + 6;
    public static final int PICK_IMAGE = BLUR + 7;
    public static final int CROP = BLUR + 8;
    public static final int SAVE_EFFECT = BLUR + 9;
}
