/*
 * Two-way channel: push data tagged with a Redirect and a position, or pull data back.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface ICommunicateActivity {

    void onPassDataToActivity(Redirect mRedirect, Object object, int pos);

    Object getDataFromActivity();
}
