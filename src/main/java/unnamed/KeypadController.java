/*
 * Attaches click listeners to the keypad buttons under a root view group and keeps the list of
 * KeypadInputListener objects to notify. The constructor finds each button through ViewTranslator
 * and gives each kind of key one shared listener: digits and dot, delete, clear, operators, and
 * functions. CharButtonClickListener reads listeners at click time, so listeners added with
 * addListener after construction still receive later digit input.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import com.syouth.acalc.R;

public class KeypadController {
    /**
     * Raw list that is package-visible so the click listeners can iterate it.
     * CharButtonClickListener casts every element to KeypadInputListener.
     */
    List listeners = new LinkedList();

    private ViewGroup root;
    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the bind methods attach them.
     */
    private View.OnClickListener numberClickListener = new CharButtonClickListener(this);
    private View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    private View.OnClickListener clearClickListener = new ClearClickListener(this);
    private View.OnClickListener operatorClickListener = new OperatorClickListener(this);
    private View.OnClickListener functionClickListener = new FunctionClickListener(this);

    public KeypadController(ViewGroup root) {
        this.root = root;
        // Every bound id must exist under root, because findView's result is dereferenced without
        // a null check.
        bindNumbers();
        bindEditButtons();
        bindOperators();
        bindFunctions();
    }

    private void bindOperators() {
        View v;
        // All six operator keys share one listener instance.
        v = ViewTranslator.findView(root, R.id.op_div);
        v.setOnClickListener(operatorClickListener);
        v = ViewTranslator.findView(root, R.id.op_minus);
        v.setOnClickListener(operatorClickListener);
        v = ViewTranslator.findView(root, R.id.op_mul);
        v.setOnClickListener(operatorClickListener);
        v = ViewTranslator.findView(root, R.id.op_plus);
        v.setOnClickListener(operatorClickListener);
        v = ViewTranslator.findView(root, R.id.op_pow);
        v.setOnClickListener(operatorClickListener);
        v = ViewTranslator.findView(root, R.id.op_percents);
        v.setOnClickListener(operatorClickListener);
    }

    private void bindEditButtons() {
        View v;
        v = ViewTranslator.findView(root, R.id.del);
        v.setOnClickListener(deleteClickListener);
        v = ViewTranslator.findView(root, R.id.clear);
        v.setOnClickListener(clearClickListener);
    }

    private void bindFunctions() {
        View v;
        // Binds every id in FunctionLabels, so a new function button needs only a table entry and
        // a view with that id in the layout.
        for (Integer id : (Set<Integer>) FunctionLabels.getLabelIds()) {
            v = ViewTranslator.findView(root, id.intValue());
            v.setOnClickListener(functionClickListener);
        }
    }

    private void bindNumbers() {
        View v;
        v = ViewTranslator.findView(root, R.id.num_0);
        v.setOnClickListener(numberClickListener);
        v = ViewTranslator.findView(root, R.id.num_1);
        v.setOnClickListener(numberClickListener);
        v = ViewTranslator.findView(root, R.id.num_2);
        v.setOnClickListener(numberClickListener);
        v = ViewTranslator.findView(root, R.id.num_3);
        v.setOnClickListener(numberClickListener);
        v = ViewTranslator.findView(root, R.id.num_4);
        v.setOnClickListener(numberClickListener);
        v = ViewTranslator.findView(root, R.id.num_5);
        v.setOnClickListener(numberClickListener);
        v = ViewTranslator.findView(root, R.id.num_6);
        v.setOnClickListener(numberClickListener);
        v = ViewTranslator.findView(root, R.id.num_7);
        v.setOnClickListener(numberClickListener);
        v = ViewTranslator.findView(root, R.id.num_8);
        v.setOnClickListener(numberClickListener);
        v = ViewTranslator.findView(root, R.id.num_9);
        v.setOnClickListener(numberClickListener);
        // The dot key uses the digit listener, so its input is the first character of its button
        // label.
        v = ViewTranslator.findView(root, R.id.num_dot);
        v.setOnClickListener(numberClickListener);
    }

    /**
     * CharButtonClickListener notifies listeners in the order they were added. A listener added
     * twice is called twice.
     */
    public void addListener(KeypadInputListener listener) {
        listeners.add(listener);
    }
}
