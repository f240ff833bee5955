/*
 * Checks that MainActivity's keypad edits the node that has focus. A key press inserts at the
 * selected token and DEL removes the last character. DEL on a node with nothing left removes the
 * node, and C empties the canvas. Each test starts its own activity and creates a node first, so
 * the keys have a target.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.syouth.acalc.MainActivity;
import com.syouth.acalc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * MainActivity's keypad edits the focused node; C empties the canvas.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypadTest {
    private MainActivity activity;

    @Before
    public void start() {
        // A fresh activity per test keeps nodes from an earlier test off the canvas.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void keysEditTheFocusedNodeAndClearEmptiesTheCanvas() {
        ViewGroup node = Gestures.createNode(activity, 100, 100);
        // The sin key inserts "sin(?)" with its "?" selected, so 0 fills it: 1+2*sin(0) = 1+0 =
        // 1.0.
        Gestures.press(activity, R.id.num_1, R.id.op_plus, R.id.num_2, R.id.op_mul, R.id.sin, R.id.num_0);
        assertEquals("1+2*sin(0)", Gestures.expression(node).getExpression());
        assertEquals("1.0", Gestures.result(node).getText().toString());

        // Deleting the 0 puts the "?" back, so the expression is unfinished and the result shows
        // "?".
        Gestures.press(activity, R.id.del);
        assertEquals("1+2*sin(?)", Gestures.expression(node).getExpression());
        assertEquals("?", Gestures.result(node).getText().toString());

        ViewGroup second = Gestures.createNode(activity, 100, 200);
        // The new node now takes the keys: 1 and 2 make "12", and DEL takes one character off to
        // leave "1".
        Gestures.press(activity, R.id.num_1, R.id.num_2, R.id.del);
        assertEquals("1", Gestures.expression(second).getExpression());

        Gestures.press(activity, R.id.clear);
        assertEquals(0, Gestures.canvas(activity).getChildCount());
    }

    @Test
    public void eachOperatorKeyInsertsItsOperator() {
        ViewGroup node = Gestures.createNode(activity, 100, 100);
        Gestures.press(activity, R.id.num_8, R.id.op_div, R.id.num_2, R.id.op_minus, R.id.num_1, R.id.op_mul,
                R.id.num_3, R.id.op_pow, R.id.num_2, R.id.op_plus, R.id.num_5, R.id.op_percents, R.id.num_4, R.id.num_0);
        // The keys spell the operators in order: ÷ gives "/", the percent key gives "%", and power
        // gives "^".
        assertEquals("8/2-1*3^2+5%40", Gestures.expression(node).getExpression());
        // 8/2 - 1*3^2 + 5%40 = 4 - 9 + 2 = -3.
        assertEquals("-3.0", Gestures.result(node).getText().toString());
    }

    @Test
    public void deletingTheLastTokenRemovesTheNode() {
        Gestures.createNode(activity, 100, 100);
        // The first DEL turns 5 back into "?"; the second, on that empty node, removes the node
        // itself.
        Gestures.press(activity, R.id.num_5, R.id.del, R.id.del);
        assertEquals(0, Gestures.canvas(activity).getChildCount());
    }
}
