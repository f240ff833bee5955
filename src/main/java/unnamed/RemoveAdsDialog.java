/*
 * Builds the ads-removal offer only when billing has supplied a price, inserting that price into
 * the message format; otherwise dialog stays null and show does nothing. Showing the dialog
 * records the time, which InterstitialListener checks before offering it again. The buttons either
 * start the purchase or dismiss the dialog.
 */
package unnamed;

import android.app.AlertDialog;

import com.syouth.acalc.R;

class RemoveAdsDialog {
    final InterstitialAdController controller;
    final AlertDialog dialog;

    public RemoveAdsDialog(InterstitialAdController controller) {
        this.controller = controller;
        // The price is null until the inventory query has returned SKU details for the product.
        String price = this.controller.billingHelper.getPrice();
        if (price != null) {
            String messageFormat = this.controller.context.getResources()
                    .getString(R.string.acalc_remove_ad_dialog_message);
            String message = String.format(messageFormat, price);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.controller.context);
            builder.setTitle(R.string.acalc_remove_ad_dialog_title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogConfirmListener(this, this.controller))
                    .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this, this.controller));
            dialog = builder.create();
        } else {
            dialog = null;
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            AppPreferences.setAdsRemoveDialogShown(controller.context,
                    System.currentTimeMillis());
        }
    }
}
