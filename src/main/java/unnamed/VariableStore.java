/*
 * Contract for allocating, reference-counting, valuing and freeing one-character variable names,
 * with change listeners.
 */
package unnamed;

public interface VariableStore {
    char allocateName();

    Double getValue(char name);

    void freeName(char name);

    void setValue(char name, double value);

    void addListener(VariableListener listener);

    void retainName(char name);

    void removeListener(VariableListener listener);

    void releaseName(char name);

}
