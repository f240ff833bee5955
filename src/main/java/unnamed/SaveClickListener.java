/*
 * Positive-button handler for SaveDialog. It rebuilds the graph's JSON, saves it under the typed
 * name plus ".sav", then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class SaveClickListener implements DialogInterface.OnClickListener {
    final CalcButtonController controller;
    final EditText input;
    final SaveDialog dialog;

    SaveClickListener(SaveDialog dialog, CalcButtonController controller, EditText input) {
        this.dialog = dialog;
        this.controller = controller;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Must run before saveToFile, which writes only the cached json.
        dialog.graph.updateJson();
        String fileName = input.getText().toString();
        // An empty name skips saving but the dialog still closes. The result of saveToFile is
        // ignored.
        if(!TextUtils.isEmpty(fileName))
            dialog.graph.saveToFile(fileName + ".sav");
        dialog.dialog.dismiss();
    }
}
