/*
 * Re-evaluates a node after each edit. It copies the stored value of every variable in the
 * expression into the engine, sets the expression text, evaluates, shows the result and writes it
 * to each bound variable. On an evaluation error it shows "?" and leaves the bound variables
 * unchanged.
 */
package unnamed;

import java.util.List;

class ExpressionChangeListener implements EditListener {
    final CalculatorView owner;

    ExpressionChangeListener(CalculatorView owner) {
        this.owner = owner;
    }

    @Override
    public void onEdit(ExpressionView view, ExpressionEdit edit) {
        for (char variable : (List<Character>) this.owner.expressionField.getVarList()) {
            this.owner.calculator.setVariable(variable, String.valueOf(this.owner.variables.getValue(variable)));
        }
        this.owner.calculator.setText(this.owner.expressionField.getExpression());
        try {
            double result = this.owner.calculator.evaluate();
            this.owner.resultView.setText(String.valueOf(result));
            for (char boundVariable : (List<Character>) this.owner.boundVariables) {
                this.owner.variables.setValue(boundVariable, result);
            }
        } catch (CalculatorException e) {
            this.owner.resultView.setText("?");
        }
    }
}
