package xplo.app.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    /**
     * Kept across instances, so a screen that makes a new AdManager finds the ad created earlier.
     */
    private static InterstitialAd mInterstitialAd;
    private final Activity mActivity;

    public AdManager(Activity activity) {
        mActivity = activity;
    }

    public void createAd() {
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getAd() {
        return mInterstitialAd;
    }
}
