/*
 * Negative-button handler for the ads-removal dialog: it only dismisses the wrapped AlertDialog,
 * reaching it through the RemoveAdsDialog held here rather than through the DialogInterface
 * argument.
 */
package unnamed;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final RemoveAdsDialog dialog;
    final InterstitialAdController controller;

    DialogCancelListener(RemoveAdsDialog dialog,
                                InterstitialAdController controller) {
        this.dialog = dialog;
        this.controller = controller;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dialog.dismiss();
    }
}
