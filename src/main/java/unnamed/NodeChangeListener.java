/*
 * Reacts to a node's edits. An emptied expression removes the node. Deleting a variable token
 * removes the edge feeding that variable. Every other edit schedules a full edge repaint after the
 * next layout pass, once variable positions have moved.
 */
package unnamed;

import android.util.Pair;

class NodeChangeListener implements EditListener {
    final CanvasController owner;

    NodeChangeListener(CanvasController owner) {
        this.owner = owner;
    }

    @Override
    public void onEdit(final ExpressionView node, ExpressionEdit edit) {
        if (node.getExpression().length() == 0) {
            owner.removeNode(node);
        } else {
            if (edit != null && edit.kind == EditType.DELETE
                    && edit.tokenType == TokenType.VARIABLE) {
                final Pair child = new Pair(node, edit.text.charAt(0));
                owner.nodeTree.removePair(child);
            }
            node.getViewTreeObserver().addOnGlobalLayoutListener(new ReflowListener(this, node));
        }
    }
}
