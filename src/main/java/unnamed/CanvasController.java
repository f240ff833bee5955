/*
 * Manages a canvas of expression nodes linked into a graph: each ExpressionView is paired in
 * nodeTree with a CalculatorView, and all nodes share one VariableMap. Long presses create nodes,
 * drags onto a variable go through linkRule, and listeners attached in createNodeView track focus
 * and edits. Edges are stored in nodeTree as (child, variable) pairs mapped to a parent and are
 * repainted by redrawEdges, using one color per parent from edgeColors. Sessions are saved as JSON
 * and restored by rebuilding nodes recursively from "root_nodes".
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.syouth.acalc.R;
import com.syouth.acalc.views.CanvasView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CanvasController {
    /**
     * Variable manager shared by all nodes.
     */
    private VariableMap variableManager = new VariableMap();

    /**
     * Current focused/selected node.
     */
    ExpressionView focusedNode;

    /**
     * Last touched node.
     */
    ExpressionView lastTouchedNode;

    /**
     * Host controller.
     */
    private KeypadController expressionHost;

    private CanvasView canvas;

    /**
     * Nodes hierarchy.
     */
    final ExpressionGraph nodeTree;

    /**
     * Edge color per parent node.
     */
    final HashMap<ExpressionView, Integer> edgeColors = new HashMap<>();

    /**
     * Rule that accepts a new link unless it makes a cycle.
     */
    private ExpressionRule linkRule = new LinkRule(this);

    /**
     * Long press handler of the canvas.
     */
    private LongPressListener createNodeListener = new CreateNodeListener(this);

    public CanvasController(KeypadController controller,
                  CanvasView canvas,
                  ExpressionGraph dag) {
        nodeTree = dag;
        this.canvas = canvas;
        // Registers a visitor that repaints every edge whenever the canvas visits a view, then
        // hooks the long-press and keypad listeners, so the controller reacts to input as soon as
        // it is built.
        this.canvas.addViewVisitor(new EdgeRedrawVisitor(this));
        this.canvas.setLongPressListener(createNodeListener);
        expressionHost = controller;
        expressionHost.addListener(new KeypadListener(this));
    }
    /**
     * Each call builds a new Random and returns an opaque RGB color with every channel in 0..255.
     */
    final int randomColor() {
        Random generator = new Random();
        return Color.rgb(generator.nextInt(256),
                generator.nextInt(256),
                generator.nextInt(256));
    }

    /**
     * Wires a fresh ExpressionView into the controller: shares the variable map, tracks focus,
     * wraps it in a CalculatorView that accepts link drags through linkRule, attaches that view to
     * the canvas and registers the pair in nodeTree. The edit listener is added last, after the
     * node is already in the graph.
     */
    private CalculatorView createNodeView(ExpressionView expressionView) {
        expressionView.setVariableManager(variableManager);
        expressionView.addSelectionListener(new NodeFocusListener(this));
        expressionView.selectFirst();

        expressionView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        CalculatorView calculatorView = new CalculatorView(expressionView, variableManager);
        calculatorView.addDragListener(linkRule);
        calculatorView.attachTo(canvas);

        nodeTree.addNode(expressionView, calculatorView);
        expressionView.addEditListener(new NodeChangeListener(this));

        return calculatorView;
    }

    /**
     * Rebuilds one node and, recursively, its whole subtree: used variables, emitted variables
     * (reserved in the shared map and bound to the view), coordinates and children. The i-th child
     * is linked through the i-th emitted variable; for example, emitted ["a","b"] with children
     * [X, Y] links X via 'a' and Y via 'b'. The expression text is set last, after all links
     * exist.
     */
    private ExpressionView restoreNode(JSONObject nodeJson) throws JSONException {
        ExpressionView node = new ExpressionView(canvas.getContext());
        CalculatorView outsideView = createNodeView(node);

        JSONArray usedVars = nodeJson.getJSONArray("used_variables");
        LinkedList varsUsed = new LinkedList();
        for (int i = 0; i != usedVars.length(); ++i) {
            // Only the first character of each stored string is used as the variable name.
            Character var = usedVars.getString(i).charAt(0);
            varsUsed.add(var);
        }
        node.insertVariables(varsUsed);

        JSONArray emitedVars = nodeJson.getJSONArray("emited_variables");
        LinkedList varsEmited = new LinkedList();
        for (int i = 0; i != emitedVars.length(); ++i) {
            Character var = emitedVars.getString(i).charAt(0);
            varsEmited.add(var);
        }
        for (Iterator<Character> i = varsEmited.iterator(); i.hasNext(); ) {
            char var = i.next();
            variableManager.reserveName(var);
            outsideView.bindVariable(var);
        }

        JSONArray nodeCoords = nodeJson.getJSONArray("coords");
        outsideView.setLocation(nodeCoords.getInt(0), nodeCoords.getInt(1));

        JSONArray dependencyListHead = nodeJson.getJSONArray("children");
        for (int i = 0; i != dependencyListHead.length(); ++i) {
            ExpressionView dependencyRoot = restoreNode(
                    dependencyListHead.getJSONObject(i));
            // The assert runs only when assertions are enabled; otherwise varsEmited.get throws
            // IndexOutOfBoundsException when there are more children than emitted variables.
            assert(i < varsEmited.size());
            nodeTree.connect(new Pair(dependencyRoot, varsEmited.get(i)), node);
            if (!edgeColors.containsKey(lastTouchedNode))
                edgeColors.put(node, randomColor());
        }

        node.setExpression(nodeJson.getString("expression"));

        return node;
    }

    /**
     * Create a graph node and its view at given location.
     * @param e  Target coordinates.
     */
    void createNodeAt(MotionEvent e) {
        ExpressionView expressionView = new ExpressionView(canvas.getContext());
        // New nodes start with the placeholder expression "?".
        expressionView.setExpression("?");
        CalculatorView calculatorView = createNodeView(expressionView);

        // Shifts the node up and left by a dimension resource; for example, a touch at (300,200)
        // with a delta of 20 places the node at (280,180).
        float delta = canvas.getResources().getDimension(R.dimen.acalc_expression_create_mover);
        calculatorView.setLocation((int) (e.getX()-delta), (int) (e.getY()-delta));
    }
    /**
     * Tears a node down in this order: clears its selection if it has focus, releases and frees
     * every variable name in its list, clears and detaches its CalculatorView, unsets the variable
     * map, removes it from the graph and drops its edge color. getInfo must run before
     * nodeTree.removeNode because the view is looked up through the graph.
     */
    final void removeNode(ExpressionView expressionView) {
        if (expressionView == focusedNode) {
            focusedNode.clearSelection();
        }
        List<Character> resetVars = expressionView.getVarList();
        for (Iterator<Character> i = resetVars.iterator(); i.hasNext(); ) {
            char varName = i.next();
            variableManager.releaseName(varName);
            variableManager.freeName(varName);
        }
        CalculatorView calculatorView = nodeTree.getInfo(expressionView);
        calculatorView.clearExpression();
        calculatorView.detach();

        expressionView.setVariableManager(null);
        nodeTree.removeNode(expressionView);
        edgeColors.remove(expressionView);
    }
    /**
     * Draws a line from the parent's result location to the position of var inside the child's
     * expression.
     */
    final void drawEdge(ExpressionView parent,
                        ExpressionView child, char var, int color) {
        PointF parentCoords = nodeTree.getInfo(parent).getResultLocation();
        PointF childCoords = nodeTree.getInfo(child).getCharLocation(var);
        canvas.drawLine(new Pair(parentCoords, childCoords), color);
    }
    /**
     * Graph pairs map (child, variable) to a parent. Edge colors come from the parent's entry in
     * edgeColors.
     */
    final void redrawEdges() {
        // Clears all lines first, so the canvas then shows one line per pair in the graph.
        canvas.clearLines();
        for (Map.Entry i : (Set<Map.Entry>) nodeTree.getPairs().entrySet()) {
            Pair link = (Pair) i.getKey();
            drawEdge((ExpressionView) i.getValue(),
                    (ExpressionView) link.first, (Character) link.second, edgeColors.get(i.getValue()));
        }
    }
    /**
     * Removes every node, then resets the variable map and repaints, which leaves an empty canvas.
     */
    final void clearAll() {
        for (Iterator<ExpressionView> i = nodeTree.getAllNodes().iterator(); i.hasNext(); ) {
            ExpressionView node = i.next();
            removeNode(node);
        }
        variableManager.reset();
        redrawEdges();
    }
    /**
     * Refreshes the graph's cached JSON before writing it to "last_session.sav", the file that
     * restoreLastSession reads.
     */
    public void saveSession() {
        nodeTree.updateJson();
        nodeTree.saveToFile("last_session.sav");
    }
    /**
     * Clears the canvas, then restores every root node listed in the file. Read or parse failures
     * only print a stack trace, possibly after part of the graph has already been rebuilt.
     */
    public void loadSession(String sessionFileName) {
        clearAll();
        try {
            JSONObject json = new JSONObject(FileUtils.readFile(canvas.getContext(), sessionFileName));
            JSONArray nodes = json.getJSONArray("root_nodes");
            for (int i = 0; i != nodes.length(); ++i)
                restoreNode(nodes.getJSONObject(i));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the save-last-session preference is on. Prefers the JSON cached in
     * nodeTree and reads "last_session.sav" only when no cache exists. Unlike loadSession, it
     * passes IO and JSON errors to the caller.
     */
    public void restoreLastSession() throws IOException, JSONException {
        if (AppPreferences.isSaveLastSession(canvas.getContext())) {
            clearAll();
            JSONObject cachedGraph = nodeTree.getJson();
            if (cachedGraph == null) {
                cachedGraph = new JSONObject(FileUtils.readFile(canvas.getContext(), "last_session.sav"));
            }
            JSONArray nodes = cachedGraph.getJSONArray("root_nodes");
            for (int i = 0; i != nodes.length(); ++i)
                restoreNode(nodes.getJSONObject(i));
        }
    }
}
