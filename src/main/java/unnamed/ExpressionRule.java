/*
 * Rule deciding whether a character may enter an ExpressionView, with a per-view reset.
 */
package unnamed;

interface ExpressionRule {
    void reset(ExpressionView view);

    boolean accepts(ExpressionView view, char c);
}
