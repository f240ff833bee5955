/*
 * Keeps focusedNode pointing at the selected node: selecting clears the previous node's selection
 * first, and deselecting clears focusedNode only if it still refers to that node.
 */
package unnamed;

class NodeFocusListener implements SelectionListener {
    final CanvasController owner;
    NodeFocusListener(CanvasController owner) {
        this.owner = owner;
    }
    @Override
    public void select(ExpressionView node) {
        if (owner.focusedNode != null) {
            owner.focusedNode.clearSelection();
        }
        owner.focusedNode = node;
    }
    @Override
    public void deselect(ExpressionView node) {
        if (owner.focusedNode == node) {
            owner.focusedNode = null;
        }
    }
};
