/*
 * Static table mapping each function button's view id to its label string, such as "cos(?)".
 * KeypadController attaches its function listener to every id in this table.
 */
package unnamed;

import java.util.HashMap;
import java.util.Set;

import com.syouth.acalc.R;

public class FunctionLabels {
    static private HashMap<Integer, String> labels = new HashMap<Integer, String>();

    static {
        labels.put(R.id.parentecis, "(?)");
        labels.put(R.id.cos, "cos(?)");
        labels.put(R.id.sin, "sin(?)");
        labels.put(R.id.tan, "tan(?)");
        labels.put(R.id.ctan, "ctan(?)");
        labels.put(R.id.ln, "ln(?)");
        labels.put(R.id.asin, "asin(?)");
        labels.put(R.id.acos, "acos(?)");
        labels.put(R.id.atan, "atan(?)");
        labels.put(R.id.log, "log(?)");
        labels.put(R.id.sqrt2, "sqrt2(?)");
    }

    static String getLabel(int id) {
        // Returns null for an id that is not in the table.
        return labels.get(id);
    }

    /**
     * Returns the map's own key set, so KeypadController binds exactly the ids put here.
     */
    static Set getLabelIds() { return labels.keySet(); }
}
