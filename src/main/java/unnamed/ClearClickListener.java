/*
 * Turns a press of the clear button into a clear call on each listener in the keypad controller's
 * list, in list order.
 */
package unnamed;

import android.view.View;

/**
 * Sends clear to every listener.
 */
class ClearClickListener implements View.OnClickListener {
    final KeypadController keypad;

    ClearClickListener(KeypadController keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View view) {
        for (Object l : keypad.listeners) {
            ((KeypadInputListener) l).clear();
        }
    }
}
