/*
 * Predicate deciding whether character c is accepted for the given ExpressionView tail.
 */
package unnamed;

public interface NodeCharFilter {
    public boolean accepts(ExpressionView tail, char c);
}
