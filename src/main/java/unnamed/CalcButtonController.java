/*
 * Attaches a click listener to a floating action button so each click opens a SaveDialog; the
 * controller holds the context that the listener reads back.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;

public class CalcButtonController {
    private final FloatingActionButton button;
    final Context context;

    public CalcButtonController(Context context, FloatingActionButton button, ExpressionGraph graph) {
        this.button = button;
        this.context = context;
        this.button.setOnClickListener(new ButtonClickListener(this, graph));
    }
}
