package unnamed;

import android.view.View;

/**
 * Sends the label FunctionLabels gives for the button's id to every listener.
 */
class FunctionClickListener implements View.OnClickListener {
    final KeypadController keypad;

    FunctionClickListener(KeypadController keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View view) {
        // The label is looked up from the clicked button's id and sent to every listener.
        for (Object l : keypad.listeners) {
            ((KeypadInputListener) l).insertFunction(FunctionLabels.getLabel(view.getId()));
        }
    }
}
