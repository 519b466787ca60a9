// Plain ad stand-in: no ad is ever loaded; the ad layout is left as it is, empty.
package dg.admob;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public class CustomNativeExpressAdView {

    public CustomNativeExpressAdView(Context context, String adUnitId, AdSize adSize, ViewGroup layoutAds) {
    }

    public void loadAds() {
        // No ad is loaded.
    }

    public static void addNativeExpressAdViewForLayoutAds(Context context, String adUnitId, AdSize adSize,
                                                          ViewGroup layoutAds) {
        // No ad is loaded.
    }
}
