/*
 * Tags that tell an ICommunicateActivity receiver what kind of data it was handed.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public enum Redirect {
    NONE,
    FRAME_CATEGORY_CLICK,
    PHOTO_FRAME_ITEM_CLICK
}
