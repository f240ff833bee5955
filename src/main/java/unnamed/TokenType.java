/*
 * Categories the parser assigns; EMPTY_FIELD is a '?' placeholder.
 */
package unnamed;

public enum TokenType {
    EMPTY_FIELD,
    OPERATOR,
    FUNCTION,
    NUMBER,
    VARIABLE
}
