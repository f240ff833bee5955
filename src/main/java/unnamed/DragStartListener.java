/*
 * Long-click handler on a node's result. It allocates a new variable name, binds it, stores the
 * current result under it and starts a drag whose plain-text clip label is that name. If the drag
 * fails to start, the name is freed and unbound. If it starts, every drag listener is reset
 * against the expression field.
 */
package unnamed;

import android.content.ClipData;
import android.view.View;

import java.util.LinkedList;

class DragStartListener implements View.OnLongClickListener {
    final CalculatorView owner;

    DragStartListener(CalculatorView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        char newName = this.owner.variables.allocateName();
        this.owner.boundVariables.add(Character.valueOf(newName));
        try {
            this.owner.variables.setValue(newName, this.owner.calculator.evaluate());
        } catch (CalculatorException e) {
            // the value stays unset when the expression cannot be evaluated
        }

        if (! v.startDrag(ClipData.newPlainText(String.valueOf(newName), ""), new View.DragShadowBuilder(v), v, 0)) {
            this.owner.variables.freeName(newName);
            this.owner.boundVariables.remove(Character.valueOf(newName));
        } else {
            for (ExpressionRule listener : (LinkedList<ExpressionRule>) this.owner.dragListeners) {
                listener.reset(this.owner.expressionField);
            }
        }

        // Always reports the long click as consumed, whether or not the drag started.
        return true;
    }
}
