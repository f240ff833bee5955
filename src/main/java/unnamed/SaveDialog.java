/*
 * Builds a cancelable AlertDialog holding a text field for a file name, with OK wired to
 * SaveClickListener and Cancel wired to CancelClickListener. Both listeners reach the AlertDialog
 * and the graph through this object's fields.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.syouth.acalc.R;

class SaveDialog  {
    final CalcButtonController controller;
    final AlertDialog dialog;
    final ExpressionGraph graph;

    SaveDialog(CalcButtonController controller, Context context, ExpressionGraph graph) {
        this.controller = controller;
        // Inflated with controller.context and no parent, while the builder below uses the context
        // argument.
        EditText editText = (EditText) LayoutInflater.from(controller.context).inflate(R.layout.save_calculations_input, null);
        this.graph = graph;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.acalc_save_calc_dialog_title)
                .setView(editText)
                .setCancelable(true);

        // The listeners are created before dialog is assigned. This works because they read
        // this.dialog only when clicked, after the constructor has finished.
        builder.setPositiveButton(android.R.string.ok, new SaveClickListener(this, controller, editText));
        builder.setNegativeButton(android.R.string.cancel,new CancelClickListener(this, controller));
        dialog = builder.create();
    }

    final void show() {
        dialog.show();
    }
}
