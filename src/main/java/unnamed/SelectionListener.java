/*
 * Callbacks sent when a token is highlighted or highlights are cleared.
 */
package unnamed;

public interface SelectionListener {
    void select(ExpressionView view);

    void deselect(ExpressionView view);
}
