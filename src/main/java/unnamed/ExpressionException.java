/*
 * Checked exception carrying only a message, with no cause.
 */
package unnamed;

public final class ExpressionException extends Exception {
    public ExpressionException(String message) {
        super(message);
    }
}
