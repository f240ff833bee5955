package unnamed;

import android.view.MotionEvent;

/**
 * A long press creates a new node at the touch point.
 */
class TouchListenerImpl implements LongPressListener {
    final Keypad owner;
    TouchListenerImpl(Keypad owner) {
        this.owner = owner;
    }
    @Override
    public void onLongPress(MotionEvent e) {
        owner.createNodeAt(e);
    }
};
