/*
 * Part of the in-app billing stand-in (see IabHelper): told the result of a purchase.
 */
package unnamed;

public interface IabPurchaseListener {
    void onPurchaseFinished(ErrorInfo result, Purchase info);
}
