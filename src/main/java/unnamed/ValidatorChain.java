package unnamed;

import java.util.LinkedList;

class ValidatorChain implements NodeCharFilter {
    final CalculatorView owner;

    ValidatorChain(CalculatorView owner) {
        this.owner = owner;
    }

    @Override
    public boolean accepts(ExpressionView expressionView, char c) {
        boolean valid;

        for(ExpressionRule rule : (LinkedList<ExpressionRule>)this.owner.dragListeners) {
            if(!rule.accepts(expressionView, c)) {
                valid = false;
                return valid;
            }
        }

        valid = true;
        return valid;
    }
}
