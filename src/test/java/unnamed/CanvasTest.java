/*
 * Checks the node canvas of a freshly started MainActivity, both through simulated touches and
 * keys and by driving ExpressionGraph and VariableMap directly with no screen. The two UI tests
 * create nodes with a long press and type with keypad presses. They link nodes by dropping one
 * node's result on another's token, then read node views and the lines the canvas draws. The two
 * direct tests build a three-node chain to exercise cycle detection, removal and the JSON tree.
 * They also exercise variable-name allocation with reference counts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.ViewGroup;

import com.syouth.acalc.MainActivity;
import com.syouth.acalc.R;
import com.syouth.acalc.views.CanvasView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/**
 * Nodes on MainActivity's canvas: created, linked, moved; the graph and the variables behind
 * the links.
 */
@RunWith(RobolectricTestRunner.class)
public class CanvasTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so its views exist and take
        // touches; a new activity per test keeps nodes from leaking between tests.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * What the canvas draws.
     */
    private ShadowCanvas drawn() {
        // Each call draws the canvas afresh onto a new 320 by 320 bitmap, so the ShadowCanvas line
        // count is the number of edges now, not a running total.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        Gestures.canvas(activity).draw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void droppingAResultLinksTheNodes() {
        ViewGroup a = Gestures.createNode(activity, 60, 60);
        // The node just created takes keys, so this types 2 into a.
        Gestures.press(activity, R.id.num_2);
        ViewGroup b = Gestures.createNode(activity, 60, 200);
        // No link exists yet, so no line is drawn.
        assertEquals(0, drawn().getLinePaintHistoryCount());

        // Dropping a's result named "a" on b's only token, the "?", turns b into "a" and gives b
        // a's value 2.0; the link adds one drawn line.
        Gestures.link(a, Gestures.expression(b).getChildAt(0), "a");
        assertEquals("a", Gestures.expression(b).getExpression());
        assertEquals("2.0", Gestures.result(b).getText().toString());
        assertEquals(1, drawn().getLinePaintHistoryCount());

        // Clicking a's token "2" selects it, and 3 extends it to 23; b follows to 23.0 without
        // being touched.
        Gestures.expression(a).getChildAt(0).performClick();
        Gestures.press(activity, R.id.num_3);
        assertEquals("23.0", Gestures.result(b).getText().toString());

        // a is used by b, so b's result may not go into a.
        Gestures.link(b, Gestures.expression(a).getChildAt(0), "b");
        // The refused drop leaves a's expression and result as they were, and no second line is
        // drawn.
        assertEquals("23", Gestures.expression(a).getExpression());
        assertEquals("23.0", Gestures.result(a).getText().toString());
        assertEquals(1, drawn().getLinePaintHistoryCount());

        // The edge follows a moved node.
        float start = drawn().getDrawnLine(0).startX;
        // Starting 5 pixels inside a's corner makes the touch land on a, so only a moves 40 to the
        // right.
        Gestures.drag(Gestures.canvas(activity), a.getX() + 5, a.getY() + 5, 40, 0);
        // The edge's start moves by exactly 40, the same distance as a.
        assertEquals(start + 40, drawn().getDrawnLine(0).startX, 0);
    }

    @Test
    public void longPressCreatesANodeAndDragsMoveOneOrAll() {
        ViewGroup a = Gestures.createNode(activity, 100, 100);
        // A long press at (100, 100) puts the node's corner at (80, 80), 20 up and left of the
        // touch.
        assertEquals(80f, a.getX(), 0);
        assertEquals(80f, a.getY(), 0);
        ViewGroup b = Gestures.createNode(activity, 100, 220);
        CanvasView canvas = Gestures.canvas(activity);

        Gestures.drag(canvas, a.getX() + 5, a.getY() + 5, 50, 20);
        // A drag that starts on a moves only a: 80 + 50 = 130 and 80 + 20 = 100, while b stays at
        // 220 - 20 = 200.
        assertEquals(130f, a.getX(), 0);
        assertEquals(100f, a.getY(), 0);
        assertEquals(200f, b.getY(), 0);

        // A drag from (300, 20) starts on no node. The asserts show every node's y falling by 40:
        // a goes from 100 to 60 and b from 200 to 160.
        Gestures.drag(canvas, 300, 20, 30, -40);
        assertEquals(130f, a.getX(), 0);
        assertEquals(60f, a.getY(), 0);
        assertEquals(80f, b.getX(), 0);
        assertEquals(160f, b.getY(), 0);

        // A tap on a node still reaches it: a's "?" is selected and takes the next key.
        Gestures.drag(canvas, a.getX() + 5, a.getY() + 5, 0, 0);
        // The zero-length drag on a acted as a tap and selected a's "?", so 4 replaces it there
        // and b, the last node created, keeps its "?".
        Gestures.press(activity, R.id.num_4);
        assertEquals("4", Gestures.expression(a).getExpression());
        assertEquals("?", Gestures.expression(b).getExpression());
    }

    /**
     * Registers the view with its CalculatorView in the graph, with no canvas involved. The
     * returned view is the key later passed to getInfo, connect, removePair and removeNode.
     */
    private ExpressionView node(ExpressionGraph graph, VariableMap variables, String expression) {
        ExpressionView view = new ExpressionView(activity);
        view.setExpression(expression);
        view.setVariableManager(variables);
        graph.addNode(view, new CalculatorView(view, variables));
        return view;
    }

    @Test
    public void graphRefusesCyclesAndWritesTreesOfNodes() throws Exception {
        ExpressionGraph graph = new ExpressionGraph(activity);
        VariableMap variables = new VariableMap();
        ExpressionView a = node(graph, variables, "1");
        ExpressionView b = node(graph, variables, "2");
        ExpressionView c = node(graph, variables, "3");
        // Only a is bound to a name here. Each connect keys the using node and the variable to the
        // source node, forming the chain a to b to c.
        graph.getInfo(a).bindVariable('a');
        graph.connect(new Pair(b, 'a'), a);
        graph.connect(new Pair(c, 'b'), b);
        // With no cycle, all three nodes come out in the order.
        assertEquals(3, graph.topologicalOrder().size());

        // a now takes c's 'c', which closes the loop a to b to c to a.
        graph.connect(new Pair(a, 'c'), c);
        try {
            graph.topologicalOrder();
            fail("a cycle was ordered");
        } catch (GraphCycleException expected) {
        }
        // A new Pair with the same members finds the entry, and the source c comes back; this
        // removal breaks the loop.
        assertEquals(c, graph.removePair(new Pair(a, 'c')));
        graph.updateJson();
        // After the rewrite a is the only root, with b as its child and c as b's child.
        JSONObject root = graph.getJson().getJSONArray("root_nodes").getJSONObject(0);
        assertEquals(1, graph.getJson().getJSONArray("root_nodes").length());
        assertEquals("1", root.getString("expression"));
        assertEquals("a", root.getJSONArray("emited_variables").getString(0));
        JSONObject child = root.getJSONArray("children").getJSONObject(0);
        assertEquals("2", child.getString("expression"));
        assertEquals("3", child.getJSONArray("children").getJSONObject(0).getString("expression"));

        // Removing b also drops both pairs that touch it. That leaves a and c with no pairs, and
        // each becomes its own root.
        graph.removeNode(b);
        assertEquals(0, graph.getPairs().size());
        assertEquals(2, graph.getAllNodes().size());
        graph.updateJson();
        assertEquals(2, graph.getJson().getJSONArray("root_nodes").length());
    }

    @Test
    public void variableNamesAreReusedOnlyWhenNoLongerReferenced() {
        VariableMap variables = new VariableMap();
        // Reserving 'b' makes allocation skip it, so the first two names are 'a' and then 'c'.
        variables.reserveName('b');
        assertEquals('a', variables.allocateName());
        assertEquals('c', variables.allocateName());

        variables.setValue('a', 1.0);
        // Two retains and one release leave a count of one, so freeName keeps 'a' taken and keeps
        // its value 1.0.
        variables.retainName('a');
        variables.retainName('a');
        variables.releaseName('a');
        variables.freeName('a');
        assertNotEquals('a', variables.allocateName());
        assertEquals(1.0, variables.getValue('a'), 0);

        // The second release brings the count to zero, so freeName now clears the value and 'a'
        // can be allocated again.
        variables.releaseName('a');
        variables.freeName('a');
        assertEquals(null, variables.getValue('a'));
        assertEquals('a', variables.allocateName());

        // reset frees every name and value, so 'a' comes back even though it was allocated just
        // before.
        variables.reset();
        assertEquals('a', variables.allocateName());
        assertFalse(variables.getValue('a') != null);
    }
}
