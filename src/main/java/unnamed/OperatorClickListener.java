/*
 * Maps the pressed button's id to an operator character and passes that character to each listener
 * in the keypad controller's list.
 */
package unnamed;

import android.view.View;

import com.syouth.acalc.R;

/**
 * Sends the operator character for the button's id to every listener.
 */
class OperatorClickListener implements View.OnClickListener {
    final KeypadController keypad;

    OperatorClickListener(KeypadController keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View view) {
        char operator;
        switch (view.getId()) {
            case R.id.op_plus:
                operator = '+';
                break;
            case R.id.op_minus:
                operator = '-';
                break;
            case R.id.op_mul:
                operator = '*';
                break;
            case R.id.op_div:
                operator = '/';
                break;
            case R.id.op_pow:
                operator = '^';
                break;
            // Any id other than the five named ones becomes '%'. A new operator button therefore
            // needs its own case, or it inserts a percent sign.
            default:
                operator = '%';
                break;
        }
        for (Object l : keypad.listeners) {
            ((KeypadInputListener) l).insertOperator(operator);
        }
    }
}
