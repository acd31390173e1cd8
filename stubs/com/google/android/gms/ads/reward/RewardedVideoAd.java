// Stand-in for Google Mobile Ads' RewardedVideoAd, with no ad to give: loadAd reports
// onRewardedVideoAdFailedToLoad(3, no fill) on the main thread after it returns; isLoaded() is false.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoAdListener l = listener; // looked up now: the app may set it after loadAd
                if (l != null) l.onRewardedVideoAdFailedToLoad(3);
            }
        });
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

    public boolean isLoaded() { return false; }

    public void show() {}
}
