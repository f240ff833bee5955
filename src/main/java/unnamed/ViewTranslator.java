package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves views by an offset and looks them up by id.
 */
public class ViewTranslator {
    /**
     * The offset is added to the current x and y, which include translation, so repeated calls add
     * up.
     */
    public static void translate(View view, float dx, float dy) {
        view.setX(view.getX() + dx);
        view.setY(view.getY() + dy);
    }

    public static View findView(ViewGroup root, int id) {
        return root.findViewById(id);
    }

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
