/*
 * Variable-store listener that unbinds freed names from its calculator view and ignores value
 * changes.
 */
package unnamed;

class BindingListener implements VariableListener {
    final CalculatorView owner;

    BindingListener(CalculatorView owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(char name) {
    }

    @Override
    public void onNameFreed(char name) {
        // Boxing matters here: a bare char would widen to int and call remove(int index) instead
        // of remove(Object).
        this.owner.boundVariables.remove(Character.valueOf(name));
    }
}
