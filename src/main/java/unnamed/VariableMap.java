/*
 * Hands out one-character variable names, stores a Double per name, and tells registered
 * VariableListener objects about value changes and freed names. Names are reference-counted
 * through retainName and releaseName. freeName takes effect only once a name has no count left,
 * and the name is then queued for reuse by allocateName.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public class VariableMap implements VariableStore {
    private final HashMap values = new HashMap();
    private final HashMap refCounts = new HashMap();
    private final LinkedList freeNames = new LinkedList();
    private final LinkedList listeners = new LinkedList();
    private final HashSet allocated = new HashSet();

    private char nextName = 'a';

    @Override
    public char allocateName() {
        // Freed names are reused first, oldest first, before new letters are drawn.
        if (freeNames.size() > 0) {
            return ((Character)freeNames.remove()).charValue();
        }

        char result = nextName++;

        // Skips names marked by reserveName or by earlier allocation; for example, with 'b'
        // reserved, successive calls give 'a' and then 'c'.
        while (allocated.contains(result)) {
            result = nextName++;
        }

        allocated.add(result);
        return result;
    }

    @Override
    public Double getValue(char name) {
        return (Double) values.get(name);
    }

    /**
     * Clears names, counts and values but keeps the registered listeners.
     */
    public void reset() {
        refCounts.clear();
        allocated.clear();
        nextName = 'a';
        freeNames.clear();
        values.clear();
    }

    @Override
    public void freeName(char name) {
        // names still referenced are not freed
        if (refCounts.containsKey(name)) {
            return;
        }

        freeNames.add(Character.valueOf(name));
        values.remove(Character.valueOf(name));

        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            VariableListener listener = (VariableListener)iter.next();
            listener.onNameFreed(name);
        }
    }

    @Override
    public void setValue(char name, double value) {
        values.put(name, Double.valueOf(value));

        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            VariableListener listener = (VariableListener)iter.next();
            listener.onValueChanged(name);
        }
    }

    @Override
    public void addListener(VariableListener listener) {
        listeners.add(listener);
    }

    @Override
    public void retainName(char name) {
        if (refCounts.containsKey(name)) {
            int refCount = ((Integer)refCounts.get(name)).intValue();
            refCounts.put(name, Integer.valueOf(refCount + 1));
        } else {
            refCounts.put(name, Integer.valueOf(1));
        }
    }

    @Override
    public void removeListener(VariableListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void releaseName(char name) {
        // Requires a prior retainName; otherwise get returns null and unboxing throws
        // NullPointerException. Example: two retains give a count of 2, and two releases remove
        // the entry, which lets freeName proceed.
        int refCount = ((Integer)refCounts.get(name)).intValue() - 1;
        if (refCount == 0) {
            refCounts.remove(Character.valueOf(name));
        } else {
            refCounts.put(name, Integer.valueOf(refCount));
        }
    }

    public void reserveName(char name) {
        allocated.add(name);
    }

}
