/*
 * Negative-button handler for SaveDialog: it dismisses the dialog without saving.
 */
package unnamed;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final CalcButtonController controller;
    final SaveDialog dialog;

    CancelClickListener(SaveDialog dialog, CalcButtonController controller) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Uses the SaveDialog's own AlertDialog, which is the same dialog that carries this
        // button.
        dialog.dialog.dismiss();
    }
}
