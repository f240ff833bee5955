/*
 * Deprecated ClassPair subtype that adds nothing to the two class getters.
 */
package unnamed;

@Deprecated
public interface ClassOnlyPair extends ClassPair {
}
