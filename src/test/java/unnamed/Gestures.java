package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipDescription;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syouth.acalc.R;
import com.syouth.acalc.views.CanvasView;

import java.time.Duration;

import org.robolectric.shadows.DragEventBuilder;

/**
 * What a user does on MainActivity's screen, and where the tests read a node's views.
 */
final class Gestures {
    static void idle() {
        // Runs main-looper tasks due in the next 50 ms, enough for posted work and short
        // animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void press(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        idle();
    }

    static CanvasView canvas(Activity activity) {
        return activity.findViewById(R.id.canvas);
    }

    /**
     * Long-presses the canvas; returns the node it created.
     */
    static ViewGroup createNode(Activity activity, float x, float y) {
        CanvasView canvas = canvas(activity);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waiting past the long-press timeout before lifting makes this a long press rather than a
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // The new node is taken to be the canvas's last child.
        return (ViewGroup) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /**
     * A touch at (x, y) that moves by (dx, dy) in four steps; with no move it is a tap.
     */
    static void drag(CanvasView canvas, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves spaced 10 ms apart, each a quarter of the offset, so the last one ends
            // exactly at the target.
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x + dx * i / 4, y + dy * i / 4, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /**
     * Long-presses the source's result and drops the variable it starts dragging, which the
     * caller names, on the target token.
     */
    static void link(ViewGroup source, View targetToken, String name) {
        // The long press on the result starts the drag; the clip label, set by the caller, names
        // the variable.
        result(source).performLongClick();
        ClipDescription clip = new ClipDescription(name, new String[]{"text/plain"});
        // The target gets started, drop and ended in the order a real drag delivers them.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            targetToken.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setClipDescription(clip).build());
        }
        idle();
    }

    static ExpressionView expression(ViewGroup node) {
        // Child 0 is the expression and child 2 is the result; these indexes must match the node's
        // layout.
        return (ExpressionView) node.getChildAt(0);
    }

    static TextView result(ViewGroup node) {
        return (TextView) node.getChildAt(2);
    }
}
