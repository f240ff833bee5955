package com.syouth.acalc.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.List;

import unnamed.CanvasGestureListener;
import unnamed.LongPressListener;
import unnamed.ViewVisitor;

/**
 * The canvas the nodes are placed on. A gesture that starts on a node drags that node; one that
 * starts on empty canvas scrolls every node vertically, and a long press there goes to the long
 * press listeners. Taps and long clicks still reach the node under the touch until the gesture
 * scrolls. Lines are drawn over the nodes.
 */
public class CanvasView extends FrameLayout {
    private final List longPressListeners = new LinkedList();
    private final LinkedList viewVisitors = new LinkedList();
    /**
     * Each entry is a Pair of the line's two end points and its color as an Integer.
     */
    private final LinkedList lines = new LinkedList();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private boolean scrolled;
    private boolean scrollAll;
    private View draggedView;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new CanvasGestureListener(this));
        // The stroke is 3 dp. Example: a density of 2 gives 6 px.
        linePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * These static helpers take the view as their first argument and expose its gesture state.
     */
    public static List getLongPressListeners(CanvasView view) {
        return view.longPressListeners;
    }

    public static void setScrolled(CanvasView view, boolean scrolled) {
        view.scrolled = scrolled;
    }

    public static boolean isScrollAll(CanvasView view) {
        return view.scrollAll;
    }

    public static LinkedList getViewVisitors(CanvasView view) {
        return view.viewVisitors;
    }

    public static View getDraggedView(CanvasView view) {
        return view.draggedView;
    }

    public static void setDraggedView(CanvasView view, View draggedView) {
        view.draggedView = draggedView;
    }

    /**
     * The topmost child under the event, or null on empty canvas.
     */
    public static View findViewAt(CanvasView view, MotionEvent e) {
        Rect bounds = new Rect();
        // Children are scanned from last to first. The last added child is drawn on top, so it
        // wins where nodes overlap.
        for (int i = view.getChildCount() - 1; i >= 0; --i) {
            View child = view.getChildAt(i);
            child.getHitRect(bounds);
            // Event coordinates are truncated to int before the hit test.
            if (bounds.contains((int) e.getX(), (int) e.getY())) {
                return child;
            }
        }
        return null;
    }

    public void addViewVisitor(ViewVisitor visitor) {
        viewVisitors.add(visitor);
    }

    public void setLongPressListener(LongPressListener listener) {
        // Each call adds another listener, and earlier ones keep receiving long presses.
        longPressListeners.add(listener);
    }

    public void drawLine(Pair<PointF, PointF> line, int color) {
        lines.add(new Pair(line, Integer.valueOf(color)));
        // The line appears on the next draw.
        invalidate();
    }

    public void clearLines() {
        lines.clear();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // All per-gesture state is reset on the down event.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scrolled = false;
            draggedView = null;
            scrollAll = findViewAt(this, ev) == null;
            // Long press is enabled only on empty canvas, so holding a node does not create a new
            // one.
            gestureDetector.setIsLongpressEnabled(scrollAll);
        }
        // The detector sees every event before the children do.
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        // This always returns true, so the canvas keeps getting the rest of the gesture even when
        // no child handles it.
        return true;
    }

    /**
     * Once the gesture scrolls, the node under it gets a cancel instead of a tap.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrolled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the lines end up on top of them.
        super.dispatchDraw(canvas);
        for (Object o : lines) {
            Pair<Pair<PointF, PointF>, Integer> line = (Pair<Pair<PointF, PointF>, Integer>) o;
            linePaint.setColor(line.second.intValue());
            canvas.drawLine(line.first.first.x, line.first.first.y,
                    line.first.second.x, line.first.second.y, linePaint);
        }
    }
}
