/*
 * Forwards a canvas long press to the controller, which creates a new node near the pressed point.
 */
package unnamed;

import android.view.MotionEvent;

class CreateNodeListener implements LongPressListener {
    final CanvasController owner;
    CreateNodeListener(CanvasController owner) {
        this.owner = owner;
    }
    @Override
    public void onLongPress(MotionEvent e) {
        owner.createNodeAt(e);
    }
};
