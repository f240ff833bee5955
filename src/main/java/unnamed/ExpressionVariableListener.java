/*
 * When a variable this view uses changes value, rebuilds the view and notifies its edit listeners
 * with a null edit; freed names are ignored.
 */
package unnamed;

class ExpressionVariableListener implements VariableListener {
    final ExpressionView expressionView;

    ExpressionVariableListener(ExpressionView expressionView) {
        this.expressionView = expressionView;
    }

    @Override
    public void onValueChanged(char variable) {
        if(this.expressionView.variables.contains(Character.valueOf(variable))) {
            this.expressionView.reset();
            this.expressionView.notifyEdit(null);
        }

    }

    @Override
    public void onNameFreed(char variable) {
    }
}
