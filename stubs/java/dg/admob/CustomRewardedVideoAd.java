// Plain ad stand-in: no rewarded video is ever loaded; the lifecycle calls do nothing.
package dg.admob;

import android.content.Context;

public class CustomRewardedVideoAd {

    public CustomRewardedVideoAd(Context context, String adUnitId) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
