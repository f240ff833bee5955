/*
 * Click handler shared by the digit and dot keys. It takes the first character of the pressed
 * button's label and passes it to insertNumber on every listener registered with the
 * KeypadController.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

class CharButtonClickListener implements View.OnClickListener {
    final KeypadController keypad;

    CharButtonClickListener(KeypadController keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View view) {
        assert (view instanceof Button);
        Button b = (Button) view;

        for (Object l : keypad.listeners) {
            KeypadInputListener li = (KeypadInputListener) l;
            // Only charAt(0) is sent, so each key label must be at least one character long.
            li.insertNumber(b.getText().charAt(0));
        }
    }
}
