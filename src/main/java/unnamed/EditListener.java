/*
 * Callback receiving each edit an ExpressionView reports; the edit may be null.
 */
package unnamed;

public interface EditListener {
    void onEdit(ExpressionView view, ExpressionEdit edit);
}
