/*
 * Positive-button handler for the ads-removal dialog: starts the billing purchase flow through the
 * ad controller's BillingHelper, then dismisses the dialog. The purchase result arrives later
 * through PurchaseListener.
 */
package unnamed;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
    final RemoveAdsDialog dialog;
    final InterstitialAdController controller;

    DialogConfirmListener(RemoveAdsDialog dialog,
                                 InterstitialAdController controller) {
        this.dialog = dialog;
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.controller.billingHelper.purchaseAdsRemoval();
        this.dialog.dialog.dismiss();
    }
}
