/*
 * One-shot layout listener: after the edited node is laid out again it repaints every edge, then
 * removes itself so later layouts do not trigger another repaint.
 */
package unnamed;

import android.view.ViewTreeObserver;

class ReflowListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NodeChangeListener owner;
    final ExpressionView node;

    ReflowListener(NodeChangeListener owner,
                          final ExpressionView node) {
        this.owner = owner;
        this.node = node;
    }
    @Override
    public void onGlobalLayout() {
        owner.owner.redrawEdges();
        node.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
};
