/*
 * Callback for long presses that CanvasGestureListener forwards from the canvas.
 */
package unnamed;

import android.view.MotionEvent;

public interface LongPressListener {
    void onLongPress(MotionEvent e);
}
