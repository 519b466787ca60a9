/*
 * Touch-phase button callbacks like the animated ones, but taking and returning a plain Sprite.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface IButtonSprite {
     Sprite onDown(Sprite mSprite);
     Sprite onUp(Sprite mSprite);
     Sprite onMove(Sprite mSprite);
     Sprite onMoveOut(Sprite mSprite);
     Sprite onClick(Sprite mSprite);
}
