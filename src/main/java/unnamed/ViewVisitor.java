/*
 * Operation that CanvasGestureListener applies to each child it moves.
 */
package unnamed;

import android.view.View;

public interface ViewVisitor {
    void applyToView(final View view);
}
