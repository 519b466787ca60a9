// Plain cross-promotion stand-in, written from its callers: the drawer's list of the maker's
// apps. Nothing is loaded, so the list stays empty.
package com.libmoreutil.menuleft;

import android.content.Context;
import android.widget.ListView;

import com.google.android.gms.ads.AdSize;

public class MenuLeft {

    public MenuLeft(Context context, ListView listView, String adUnitId, int indexAds, AdSize adSize, int layoutItem) {
    }

    public void loadDataFromAPI() {
        // No app list is loaded.
    }
}
