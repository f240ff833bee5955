package unnamed;

/**
 * Forwards keypad presses to the keypad's expression view as edits. Every edit is silently dropped
 * while no expression view is attached, except clear, which always reaches the keypad.
 */
class KeypadListener implements KeypadInputListener {
    final Keypad keypad;
    KeypadListener(Keypad keypad) {
        this.keypad = keypad;
    }

    @Override
    public void delete() {
        if (this.keypad.focusedNode != null) {
            this.keypad.focusedNode.applyEdit(new ExpressionEdit(EditType.DELETE));
        }
    }

    @Override
    public void insertNumber(char number) {
        if (this.keypad.focusedNode != null) {
            this.keypad.focusedNode.applyEdit(new ExpressionEdit(EditType.INSERT, TokenType.NUMBER, String.valueOf(number)));
        }
    }

    @Override
    public void insertFunction(String name) {
        if (this.keypad.focusedNode != null) {
            this.keypad.focusedNode.applyEdit(new ExpressionEdit(EditType.INSERT, TokenType.FUNCTION, name));
        }

    }

    @Override
    public void clear() {
        // Called even without an expression view, so the keypad decides what to do then.
        this.keypad.clearAll();
    }

    @Override
    public void insertOperator(char operator) {
        if (this.keypad.focusedNode != null) {
            this.keypad.focusedNode.applyEdit(new ExpressionEdit(EditType.INSERT, TokenType.OPERATOR, String.valueOf(operator)));
        }
    }
}
