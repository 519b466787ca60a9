/*
 * Click callback that carries an untyped payload object plus an integer sticker id.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface OnStickerClickListener {
    public void onStickerClick(Object object, int idSticker);
}
