// Plain ad stand-in: no ad is ever loaded, so no interstitial is ever shown and native ad views
// are empty.
package dg.admob;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

public class AdmobAds {
    private static AdmobAds instance;

    private boolean isShow;

    public interface MyInterstitialAdListener {
        void onAdLeftApplication();

        void onAdOpened();

        void onAdFailedToLoad();

        void onAdLoaded();

        void onAdClosed();
    }

    public static synchronized AdmobAds getInstance() {
        if (instance == null) {
            instance = new AdmobAds();
        }
        return instance;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void iniInterstitialAd(Context context, String adUnitId) {
        // No ad is loaded.
    }

    public boolean isInterstitialAdsLoaded() {
        return false;
    }

    public void setInterstitialAdListener(MyInterstitialAdListener listener) {
        // No ad ever calls it.
    }

    public void showInterstitialAd() {
        // Nothing is loaded, so nothing shows.
    }

    public void showInterstitialAd(MyInterstitialAdListener listener) {
        // Nothing is loaded, so nothing shows and the listener is not called.
    }

    /**
     * An empty view in place of the native ad.
     */
    public View getNativeExpressAdView(Context context, String adUnitId, AdSize adSize) {
        return new View(context);
    }
}
