/*
 * Part of the in-app billing stand-in (see IabHelper): told the result of an inventory query.
 */
package unnamed;

public interface IabInventoryListener {
    void onQueryInventoryFinished(ErrorInfo result, Inventory inventory);
}
