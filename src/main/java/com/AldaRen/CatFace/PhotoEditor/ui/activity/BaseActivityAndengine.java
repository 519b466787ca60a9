package com.AldaRen.CatFace.PhotoEditor.ui.activity;

import android.support.v4.app.DialogFragment;

import base.libs.andengine.BaseGame;

import org.andengine.entity.scene.Scene;

/**
 * Base of the home screen: the game activity, with its main scene open to the scene builders and
 * fragment dialogs shown over it.
 */
public abstract class BaseActivityAndengine extends BaseGame {

    public Scene getMainScene() {
        return mainScene;
    }

    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            dialogFragment.show(getSupportFragmentManager().beginTransaction()
                    , dialogFragment.getClass().getCanonicalName());
        }
    }
}
