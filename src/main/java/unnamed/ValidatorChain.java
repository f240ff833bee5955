/*
 * Accepts a character only if every rule in the owner's dragListeners list accepts it, stopping at
 * the first refusal; an empty list accepts everything.
 */
package unnamed;

import java.util.LinkedList;

class ValidatorChain implements NodeCharFilter {
    final CalculatorView owner;

    ValidatorChain(CalculatorView owner) {
        this.owner = owner;
    }

    @Override
    public boolean accepts(ExpressionView expressionView, char c) {
        for(ExpressionRule rule : (LinkedList<ExpressionRule>)this.owner.dragListeners) {
            if(!rule.accepts(expressionView, c)) {
                return false;
            }
        }

        return true;
    }
}
