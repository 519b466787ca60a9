/*
 * Single argument-less callback, endTimeAttach, for the implementing listener.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.interfaces;

public interface ITimeProgessbar {
    public void endTimeAttach();
}
