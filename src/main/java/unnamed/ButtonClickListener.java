/*
 * Opens a SaveDialog built from the controller, its context and the graph each time the view this
 * listener is attached to is clicked.
 */
package unnamed;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final CalcButtonController controller;
    final ExpressionGraph graph;

    ButtonClickListener(CalcButtonController controller, ExpressionGraph graph) {
        this.controller = controller;
        this.graph = graph;
    }

    @Override
    public void onClick(View view) {
        (new SaveDialog(this.controller, this.controller.context, this.graph)).show();
    }
}
