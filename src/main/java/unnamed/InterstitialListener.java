/*
 * Ad-event callbacks: a finished load tries to show the ad, and a closed ad starts the next load
 * and, if the dialog's stored interval has expired, offers the ads-removal purchase dialog.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

class InterstitialListener extends AdListener {
    final InterstitialAdController controller;
    InterstitialListener(InterstitialAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdLoaded() {
        controller.showAdIfAllowed();
    }

    @Override
    public void onAdClosed() {
        controller.loadAd();
        if (AppPreferences.isAdsRemoveDialogExpired(controller.context)) {
            new RemoveAdsDialog(controller).show();
        }
    }
}
