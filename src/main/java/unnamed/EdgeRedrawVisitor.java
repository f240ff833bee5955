/*
 * Canvas view visitor that repaints all of the controller's edges for each visited view, whatever
 * that view is.
 */
package unnamed;

import android.view.View;

class EdgeRedrawVisitor implements ViewVisitor {
    final CanvasController owner;

    EdgeRedrawVisitor(CanvasController owner) {
        this.owner = owner;
    }

    @Override
    public void applyToView(View view) {
        owner.redrawEdges();
    }
}
