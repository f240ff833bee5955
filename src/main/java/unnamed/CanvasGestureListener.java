/*
 * Turns gestures detected on a CanvasView into actions. Long presses are forwarded to the view's
 * registered LongPressListener objects. Scrolls move either every child vertically or a single
 * dragged child along both axes, and after each move the view's ViewVisitor objects are applied to
 * the moved child.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.syouth.acalc.views.CanvasView;

import java.util.LinkedList;
import java.util.List;

public class CanvasGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CanvasView view;

    public CanvasGestureListener(CanvasView parent) {
        this.view = parent;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        for (LongPressListener l : (List<LongPressListener>) CanvasView.getLongPressListeners(view)) {
            l.onLongPress(e);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        CanvasView.setScrolled(view, true);

        if (CanvasView.isScrollAll(view)) {
            // scroll all children vertically
            for (int i = 0; i < view.getChildCount(); ++i) {
                final View v = view.getChildAt(i);
                // negative sign: the content moves opposite to the scroll distance
                ViewTranslator.translate(v, 0, -distanceY);
                for (ViewVisitor visitor : (LinkedList<ViewVisitor>) CanvasView.getViewVisitors(view)) {
                    visitor.applyToView(v);
                }
            }

        } else {
            // The dragged child is picked once, from the touch-down position in e1, and stays in
            // use on later callbacks while it is set, so a drag keeps its child even after the
            // finger leaves it.
            if (CanvasView.getDraggedView(view) == null) {
                CanvasView.setDraggedView(view, CanvasView.findViewAt(view, e1));
            }

            // negative sign: the content moves opposite to the scroll distance
            ViewTranslator.translate(CanvasView.getDraggedView(view), -distanceX, -distanceY);

            for (ViewVisitor visitor : (LinkedList<ViewVisitor>) CanvasView.getViewVisitors(view)) {
                visitor.applyToView(CanvasView.getDraggedView(view));
            }
        }

        // Returning true tells the GestureDetector the scroll was handled.
        return true;
    }

}
