/*
 * Part of the in-app billing stand-in (see IabHelper): told when setup has finished.
 */
package unnamed;

public interface IabSetupListener {
    void onSetupFinished(ErrorInfo result);
}
