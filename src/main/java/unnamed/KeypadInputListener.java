/*
 * The keypad's click listeners call these methods on each registered listener, once per press.
 */
package unnamed;

/**
 * Receives the keypad's presses.
 */
public interface KeypadInputListener {
    void delete();

    void insertNumber(char number);

    void insertFunction(String name);

    void clear();

    void insertOperator(char operator);
}
