/*
 * After a successful purchase of the ads-removal product, records the removal in preferences;
 * failed purchases and other products change nothing.
 */
package unnamed;

class PurchaseListener implements IabPurchaseListener {
    final BillingHelper helper;
    PurchaseListener(BillingHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onPurchaseFinished(ErrorInfo result, Purchase info) {
        if (result.isSuccess()) {
            if (info.getProductId().equals("ads_remover_inapp")) {
                AppPreferences.setRemoveAds(helper.activity, true);
            }
        }
    }
}
