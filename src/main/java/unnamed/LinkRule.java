/*
 * Decides whether a dragged variable link may join the graph. reset records the parent node, and
 * accepts tentatively connects (newly, varName) to it, keeping the link only if a topological
 * order still exists. A kept link gives the parent an edge color on first use and defers drawing
 * until the next layout pass.
 */
package unnamed;

import android.util.Pair;

class LinkRule implements ExpressionRule {
    final CanvasController owner;

    LinkRule(CanvasController owner) {
        this.owner = owner;
    }
    @Override
    public void reset(ExpressionView lastTouchedNode) {
        owner.lastTouchedNode = lastTouchedNode;
    }
    @Override
    public boolean accepts(final ExpressionView newly, final char varName) {
        boolean isCycleDetected;
        Pair<ExpressionView, Character> varLink = new Pair(newly, varName);
        // The link is added before the check because topologicalOrder inspects the live graph; for
        // example, if A already feeds B, linking B into A throws GraphCycleException, and the link
        // is disconnected and rejected.
        owner.nodeTree.connect(varLink, owner.lastTouchedNode);
        try {
            // Check if it produces cycle
            owner.nodeTree.topologicalOrder();
            isCycleDetected = false;
        } catch (GraphCycleException ex) {
            isCycleDetected = true;
        }
        if (isCycleDetected) {
            owner.nodeTree.disconnect(varLink, owner.lastTouchedNode);
            return false;
        }
        if (!owner.edgeColors.containsKey(owner.lastTouchedNode))
            owner.edgeColors.put(owner.lastTouchedNode, owner.randomColor());
        newly.getViewTreeObserver().addOnGlobalLayoutListener(new PlaceCharListener(this, newly, varName));
        return true;
    }
}
