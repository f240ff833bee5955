/*
 * Loads and shows interstitial ads, gated by stored preferences and billing state. A load starts
 * in the constructor and again after each ad closes. InterstitialListener calls showAdIfAllowed
 * when a load finishes, and callers can also call maybeShowAd. adShown limits showing to once
 * until resetAdShown is called.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.syouth.acalc.R;

public class InterstitialAdController {
    /**
     * Whether an ad has been shown since the last reset.
     */
    private boolean adShown = false;
    private final InterstitialAd interstitialAd;
    final BillingHelper billingHelper;
    final Context context;

    public InterstitialAdController(Context context, BillingHelper billingHelper) {
        this.context = context;
        this.billingHelper = billingHelper;
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(this.context.getResources().getString(R.string.key_ad_unit_id));
        interstitialAd.setAdListener(new InterstitialListener(this));

        loadAd();
    }
    /**
     * Shows an ad only when all of these hold: nothing has been shown since the last reset, an ad
     * is loaded, ads are not removed by preference or billing, this is not the first run, and the
     * stored show interval has expired. Only an actual show records the time and sets adShown.
     */
    final void showAdIfAllowed() {
        if (adShown) {
            return;
        }

        if (interstitialAd.isLoaded()) {
            if (AppPreferences.isRemoveAds(context) || billingHelper.isAdsRemoved()) {
                // ads are disabled
                return;
            }
            if (AppPreferences.checkFirstRun(context)) {
                // no ads on first run
                return;
            }
            if (AppPreferences.isAdsShownExpired(context)) {
                interstitialAd.show();
                AppPreferences.setAdsShown(context, System.currentTimeMillis());
                adShown = true;
            }
        }
    }
    final void loadAd() {
        // No ad request is sent once the preference records the ads removal.
        if (AppPreferences.isRemoveAds(context)) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }
    public void resetAdShown() {
        adShown = false;
    }
    public void maybeShowAd() {
        showAdIfAllowed();
    }
}
