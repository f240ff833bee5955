/*
 * Checked exception that ExpressionGraph's depth-first visit throws when the edges form a cycle.
 */
package unnamed;

public class GraphCycleException extends Exception  {
    public GraphCycleException(String message) {
        super(message);
    }
}
