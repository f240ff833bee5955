package unnamed;

/**
 * Receives change and free events for names in a variable store.
 */
public interface VariableListener {

    void onValueChanged(char name);

    /**
     * A name is freed in the store, so that listeners should forget it
     */
    void onNameFreed(char name);
}
