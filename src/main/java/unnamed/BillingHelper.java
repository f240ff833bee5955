/*
 * Wraps the in-app billing helper for a single ads-removal product. The constructor starts setup,
 * and the setup listener then queries inventory. The inventory and purchase listeners write their
 * results back into adsRemovalAvailable, price and the stored ads-removal preference. The hosting
 * activity must pass activity results through handleActivityResult and call dispose when it is
 * finished.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.syouth.acalc.R;

import java.util.LinkedList;
import java.util.List;

public class BillingHelper {

    final Activity activity;
    final IabHelper iabHelper;
    /**
     * Starts true and is cleared by the inventory listener when the query fails or returns no
     * details for the product; isAdsRemoved reports its negation.
     */
    boolean adsRemovalAvailable = true;
    String price;

    public BillingHelper(Activity activity) {
        this.activity = activity;
        iabHelper = new IabHelper(this.activity,
                this.activity.getResources().getString(R.string.public_key));
        iabHelper.startSetup(new BillingSetupListener(this));
    }

    final void queryInventory() {
        // Skips the inventory query once the stored preference already records the ads removal.
        if (AppPreferences.isRemoveAds(activity)) {
            return;
        }
        List skus = new LinkedList();
        skus.add("ads_remover_inapp");
        iabHelper.queryInventoryAsync(true, skus, new InventoryQueryListener(this));
    }

    public String getPrice() {
        return price;
    }

    public void dispose() {
        iabHelper.dispose();
    }

    public boolean isAdsRemoved() {
        return !adsRemovalAvailable;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return iabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void purchaseAdsRemoval() {
        iabHelper.launchPurchaseFlow(activity, "ads_remover_inapp",
                1001, new PurchaseListener(this));
    }
}
