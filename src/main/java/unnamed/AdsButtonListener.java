/*
 * Click handler for the ad-removal row of the settings list. Each click asks the settings
 * activity's billing helper to start the ads-removal purchase.
 */
package unnamed;

import android.view.View;

import com.syouth.acalc.SettingsActivity;

class AdsButtonListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    AdsButtonListener(final SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        SettingsActivity.getBillingHelper(this.adapter.activity).purchaseAdsRemoval();
    }
}
