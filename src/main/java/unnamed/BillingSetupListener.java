/*
 * When billing setup finishes, clears the helper's busy flag and then queries inventory, whatever
 * the setup result.
 */
package unnamed;

class BillingSetupListener implements IabSetupListener {
    final BillingHelper helper;
    BillingSetupListener(BillingHelper helper) {
        this.helper = helper;
    }
    @Override
    public void onSetupFinished(ErrorInfo result) {
        helper.iabHelper.setBusy(false);
        helper.queryInventory();
    }
}
