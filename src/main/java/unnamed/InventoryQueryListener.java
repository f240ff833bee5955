/*
 * Applies an inventory query to the helper. An owned ads-removal product sets the stored
 * preference, and its SKU details supply the display price. A failed query or missing details
 * clears adsRemovalAvailable, which isAdsRemoved then reports as true.
 */
package unnamed;

class InventoryQueryListener implements IabInventoryListener {
    final BillingHelper helper;
    InventoryQueryListener(BillingHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onQueryInventoryFinished(ErrorInfo result, Inventory inventory) {
        if (result.isSuccess()) {
            if (inventory.hasPurchase("ads_remover_inapp")) {
                AppPreferences.setRemoveAds(helper.activity, true);
            }
            SkuDetails skuDetails = inventory.getSkuDetails("ads_remover_inapp");
            if (skuDetails != null) {
                helper.price = skuDetails.getPrice();
            } else {
                helper.adsRemovalAvailable = false;
            }
        } else {
            helper.adsRemovalAvailable = false;
        }
    }
}
