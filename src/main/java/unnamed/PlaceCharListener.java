/*
 * One-shot layout listener: once layout has placed variable var in node, it draws the edge from
 * the last touched node using that parent's edge color, then unregisters itself. It reads
 * lastTouchedNode when the layout happens, not when the listener was created.
 */
package unnamed;

import android.view.ViewTreeObserver;

class PlaceCharListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ExpressionView node;
    final char var;
    final LinkRule owner;

    PlaceCharListener(LinkRule owner,
                             final ExpressionView node, final char var) {
        this.owner = owner;
        this.node = node;
        this.var = var;
    }
    @Override
    public void onGlobalLayout() {
        owner.owner.drawEdge(
                owner.owner.lastTouchedNode, node, var, owner.owner.edgeColors.get(owner.owner.lastTouchedNode));
        node.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
};
