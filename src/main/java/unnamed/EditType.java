/*
 * Kind of change an ExpressionEdit makes: removal or insertion.
 */
package unnamed;

public enum EditType {
    DELETE,
    INSERT
}
