/*
 * Deprecated interface that exposes a pair of classes through two getters.
 */
package unnamed;

@Deprecated
public interface ClassPair {
    Class getFirstClass();
    Class getSecondClass();
}
