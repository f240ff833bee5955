/*
 * Keeps a directed graph of ExpressionView nodes and turns it into a JSON tree for saving.
 * connect(pair, node) records an edge from node to pair.first: pairToNode maps the pair to node,
 * and edgesFrom lists the pairs leaving each node. nodes holds every added node, unconnected holds
 * the nodes with no edges in either direction, and nodeInfo holds each node's CalculatorView.
 * Callers must addNode before connect. They must also call updateJson to refresh the cached json
 * before saveToFile writes it.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.Pair;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressionGraph {

    /**
     * The key is a Pair whose first is the node the edge leads to. The value is the node the edge
     * leaves.
     */
    private final HashMap pairToNode = new HashMap();
    /**
     * Maps a node to the pairs leaving it. The entry is removed once its list is empty, so
     * containsKey means the node has outgoing edges.
     */
    private final HashMap edgesFrom = new HashMap();
    private final HashSet unconnected = new HashSet();
    private final HashSet nodes = new HashSet();
    private final HashMap nodeInfo = new HashMap();
    /**
     * Holds the last tree built by updateJson. It is null until the first successful build, and a
     * failed build leaves it as it was.
     */
    private JSONObject json;
    private final Context context;



    private ExpressionGraph() {
        context=null;
    }

    public ExpressionGraph(Context context) {
        this.context = context;
    }

    // Pairs whose first element is the given node, or null when there are none
    private HashMap pairsOf(ExpressionView p)
    {
        HashMap res = new HashMap();
        // Scans every pair, so each call costs time proportional to the number of pairs.
        for(Map.Entry e : (Set<Map.Entry>) pairToNode.entrySet()) {
            if (((ExpressionView) ((Pair) e.getKey()).first).equals(p))
                    res.put(e.getKey(),e.getValue());
        }

        return res.size() == 0 ? null : res;
    }

    /**
     * Links the per-node objects. Each gets a children array holding, by reference, the objects of
     * its pairs' first nodes, so a node reached from several parents appears under each one. The
     * roots are the nodes with no incoming pair.
     */
    private JSONObject buildTreeJson(HashMap jsons) throws JSONException
    {
        for(Map.Entry<ExpressionView, JSONObject> e : ((Map<ExpressionView, JSONObject>) jsons).entrySet()) {
            List ne = (List) edgesFrom.get(e.getKey());
            JSONArray arr = new JSONArray();
            if(ne != null) {
                for(Pair c : (List<Pair>) ne) {
                    arr.put(jsons.get(c.first));
                }
            }
            e.getValue().put("children", arr);
        }

        JSONObject res = new JSONObject();
        JSONArray roots = new JSONArray();

        for(ExpressionView v : (HashSet<ExpressionView>) nodes) {
            if(pairsOf(v) == null) {
                roots.put(jsons.get(v));
            }
        }
        res.put("root_nodes", roots);
        return res;
    }

    /**
     * Builds one node's object: its expression, coords as [x, y] from its CalculatorView location,
     * the bound variables under emited_variables and the node's own variables under
     * used_variables. The children key is added later by buildTreeJson.
     */
    private JSONObject nodeToJson(ExpressionView node) throws JSONException
    {
        JSONObject res = new JSONObject();
        JSONArray emited = new JSONArray();
        JSONArray used = new JSONArray();
        JSONArray coords = new JSONArray();
        res.put("expression", node.getExpression());
        // Needs the CalculatorView stored by addNode. Without it, nodeInfo returns null and
        // getBoundVariables fails.
        for(Character c : (List<Character>) ((CalculatorView)nodeInfo.get(node)).getBoundVariables())
            emited.put(c);

        for(Character c : (List<Character>) node.getVarList())
            used.put(c);

        PointF pt = ((CalculatorView)nodeInfo.get(node)).getLocation();

        coords.put(pt.x);
        coords.put(pt.y);

        res.put("coords", coords);
        res.put("emited_variables", emited);
        res.put("used_variables", used);
        return res;
    }

    /**
     * Depth-first search. cur holds the nodes on the current path, so meeting one of them again
     * means a cycle. Nodes already in visited are skipped. A node is pushed only after every node
     * its pairs lead to, so popping the stack yields each node before the nodes it leads to.
     */
    private void visit(ExpressionView node, HashSet visited, HashSet cur, Stack order) throws GraphCycleException
    {
        if(cur.contains(node))
            throw new GraphCycleException("Graph is not a DAG");

        if(visited.contains(node))
            return ;

        cur.add(node);
        List nextLevel = (List) edgesFrom.get(node);
        if(nextLevel != null) {
            for(Pair e : (List<Pair>) nextLevel ) {
                visit((ExpressionView) e.first, visited, cur, order);
            }
        }
        visited.add(node);
        cur.remove(node);
        order.push(node);
    }

    /**
     * Returns the internal map itself, not a copy, so callers see later connects and disconnects.
     */
    public Map getPairs()
    {
        return pairToNode;
    }
    /**
     * Rebuilds the set from unconnected and the edge maps rather than copying nodes. A node with
     * edges shows up either as an edgesFrom key or as some pair's first.
     */
    public Set getAllNodes() {
        HashSet s = new HashSet<>();
        s.addAll(unconnected);
        s.addAll(edgesFrom.keySet());
        for(Object e : pairToNode.keySet()) {
            s.add(((Pair)e).first);
        }
        return s;
    }

    /**
     * Starts visit from each unvisited node in HashSet order, so the order among unrelated nodes
     * is unspecified. Example: with p.first == A and connect(p, B), A is pushed before B, so
     * popping gives B first and then A.
     */
    public Stack topologicalOrder() throws GraphCycleException
    {
        HashSet visited = new HashSet();
        HashSet cur = new HashSet();
        Stack order = new Stack();

        for(ExpressionView n : (HashSet<ExpressionView>) nodes) {
            if(visited.contains(n)) continue;
            visit(n, visited, cur, order);
        }

        return order;

    }

    public CalculatorView getInfo(ExpressionView e) {
        return (CalculatorView) nodeInfo.get(e);
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * Returns the node the pair was connected from. It returns null, and changes nothing, when the
     * pair is not in the graph.
     */
    public ExpressionView removePair(Pair p) {
        ExpressionView from = (ExpressionView) pairToNode.get(p);
        if(from != null) {
            disconnect(p, from);
        }

        return from;
    }

    /**
     * Errors are only printed, so after a cycle or a JSON error json keeps its previous value. The
     * pop order does not change the result, because each node's object is built separately and
     * linked afterwards.
     */
    public void updateJson() {
        HashMap<ExpressionView, JSONObject> nodeToJson = new HashMap<ExpressionView, JSONObject>();
        try {
            Stack s = topologicalOrder();
            while (!s.isEmpty()) {
                ExpressionView e = (ExpressionView) s.pop();
                nodeToJson.put(e, nodeToJson(e));
            }
            json = buildTreeJson(nodeToJson);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (GraphCycleException e) {
            e.printStackTrace();
        }
    }

    /**
     * Preconditions, checked only when assertions are enabled: both nodes were added with addNode
     * and the pair is not yet connected.
     */
    public void connect(Pair pair, ExpressionView node) {
        assert(!pairToNode.containsKey(pair));
        assert(nodes.contains(node));
        assert(nodes.contains(pair.first));
        // Both ends now have an edge, so neither stays in unconnected.
        if(unconnected.contains(pair.first))
            unconnected.remove(pair.first);

        if(unconnected.contains(node))
            unconnected.remove(node);
        pairToNode.put(pair, node);

        if(edgesFrom.containsKey(node)) {
            List r = (List) edgesFrom.get(node);
            assert(!r.contains(pair));
            r.add(pair);
        } else {
            List r = new LinkedList<>();
            r.add(pair);
            edgesFrom.put(node, r);

        }

    }


    public void removeNode(ExpressionView node) {
        if(edgesFrom.containsKey(node)) {
            // Copies the list first, because disconnect removes pairs from the very list being
            // iterated and may drop it from edgesFrom.
            List r = new LinkedList<>();
            r.addAll((Collection) edgesFrom.get(node));
            for(Pair e : (List<Pair>) r)
                disconnect(e, node);
        }

        HashMap m;
        // pairsOf builds a new map, so disconnecting while iterating it does not change the map
        // being walked.
        if((m = pairsOf(node)) != null) {
            for(Map.Entry e : (Set<Map.Entry>) m.entrySet()) {
                disconnect((Pair) e.getKey(), (ExpressionView) e.getValue());
            }
        }

        assert(nodeInfo.containsKey(node));
        nodeInfo.remove(node);
        // This holds because disconnect re-adds a node to unconnected once it has no edges left. A
        // node that never had edges has stayed there since addNode.
        assert(unconnected.contains(node));
        unconnected.remove(node);
        assert(nodes.contains(node));
        nodes.remove(node);
    }

    public void addNode(ExpressionView e, CalculatorView w) {
        assert(!unconnected.contains(e));
        // A new node has no edges, so it starts in unconnected as well as in nodes.
        unconnected.add(e);
        nodes.add(e);
        assert(!nodeInfo.containsKey(e));
        nodeInfo.put(e, w);

    }

    /**
     * Writes the cached json, not the current graph, so updateJson must run first. Returns false
     * when FileStorage.save reports failure or throws IOException.
     */
    public boolean saveToFile(String fileName)  {
        boolean res = false;
        try {
            res = FileStorage.save(context, fileName, json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Removes one edge and drops the node's list once it is empty. Each end is then marked
     * unconnected if it has no outgoing list and no incoming pair left.
     */
    public void disconnect(Pair pair, ExpressionView node) {
        assert(pairToNode.containsKey(pair));
        assert(edgesFrom.containsKey(node));

        pairToNode.remove(pair);

        List lp = (List) edgesFrom.get(node);
        lp.remove(pair);

        if(lp.size() == 0) {
            edgesFrom.remove(node);
        }

        if(!edgesFrom.containsKey(pair.first) && pairsOf((ExpressionView) pair.first) == null)
            unconnected.add(pair.first);

        if(!edgesFrom.containsKey(node) && pairsOf(node) == null)
            unconnected.add(node);

    }

}
