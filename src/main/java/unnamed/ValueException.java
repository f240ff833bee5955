/*
 * Checked exception with an optional message and no cause.
 */
package unnamed;

public class ValueException extends Exception {
    public ValueException() {
    }

    public ValueException(String message) {
        super(message);
    }
}
