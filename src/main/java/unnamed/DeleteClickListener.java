/*
 * Turns a press of the delete button into a delete call on each listener in the keypad
 * controller's list, in list order; the pressed view is not read.
 */
package unnamed;

import android.view.View;

/**
 * Sends a delete to every listener.
 */
class DeleteClickListener implements View.OnClickListener {
    final KeypadController keypad;

    DeleteClickListener(KeypadController keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View view) {
        for (Object l : keypad.listeners) {
            ((KeypadInputListener) l).delete();
        }
    }
}
