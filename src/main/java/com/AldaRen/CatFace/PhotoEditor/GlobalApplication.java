/*
 * Runs once when the app process starts, before any of its activities. It installs multidex
 * support first, then initializes T, SharePrefUtils and NetworkConfig with the build's server
 * endpoint and dev flag. It then sets up tracking, turns ads on and sets L's debug flag from the
 * build.
 */
package com.AldaRen.CatFace.PhotoEditor;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;

import dg.admob.AdmobAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {
    public static final boolean DEV_MODE = BuildConfig.DEV_MODE;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(getApplicationContext());
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());

        NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, DEV_MODE);
        AppUtils.getDefaultTracker(this);
        AdmobAds.getInstance().setIsShow(true);
        L.setDEBUG(BuildConfig.DEBUG);
    }
}
