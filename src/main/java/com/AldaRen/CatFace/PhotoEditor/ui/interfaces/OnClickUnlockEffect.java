/*
 * Two callbacks: onUnlockClick receives a LayoutEffects instance, and onCloseAds takes no
 * arguments.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

import com.AldaRen.CatFace.PhotoEditor.ui.components.effect.LayoutEffects;

public interface OnClickUnlockEffect {
    public void onUnlockClick(LayoutEffects mLayoutEffects);
    public void onCloseAds();
}
