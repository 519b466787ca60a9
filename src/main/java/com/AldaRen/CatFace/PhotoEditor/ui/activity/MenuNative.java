/*
 * Declares an empty public class with no fields or methods.
 */
package com.AldaRen.CatFace.PhotoEditor.ui.activity;

public class MenuNative {
}
