package unnamed;

import android.view.View;

/**
 * Redraws every edge each time the canvas applies it to a view.
 */
class CanvasClickListener implements ViewVisitor {
    final Keypad owner;

    CanvasClickListener(Keypad owner) {
        this.owner = owner;
    }

    @Override
    public void applyToView(View view) {
        owner.redrawEdges();
    }
}
