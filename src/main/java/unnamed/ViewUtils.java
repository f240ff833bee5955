package unnamed;

import android.graphics.PointF;
import android.view.View;

/**
 * A view's location is its x and y, translation included.
 */
public class ViewUtils {
    public static PointF getLocation(View view) {
        return new PointF(view.getX(), view.getY());
    }

    /**
     * Sets absolute positions, unlike ViewTranslator.translate; setX and setY change translation,
     * not layout.
     */
    public static void setLocation(View view, int x, int y) {
        view.setX(x);
        view.setY(y);
    }

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }
}
