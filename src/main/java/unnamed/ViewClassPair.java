/*
 * Deprecated ClassPair variant that also exposes a View.
 */
package unnamed;

import android.view.View;

@Deprecated
public interface ViewClassPair extends ClassPair {
    View getView();
}
