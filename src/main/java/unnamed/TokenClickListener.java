/*
 * Moves the highlight to the token stored in the clicked view's tag, clearing the old selection
 * first.
 */
package unnamed;

import android.view.View;

class TokenClickListener implements View.OnClickListener {
    final ExpressionView expressionView;

    TokenClickListener(ExpressionView expressionView) {
        this.expressionView = expressionView;
    }

    @Override
    public void onClick(View v) {
        this.expressionView.clearSelection();
        Token token = (Token)v.getTag();
        this.expressionView.selectToken(token);
    }
}
