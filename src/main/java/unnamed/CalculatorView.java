/*
 * Builds and runs one on-screen calculator node: a horizontal layout holding an expression field,
 * an " = " label and a result text. The constructor registers nine named functions with the
 * evaluation engine and again with the expression field. It also wires an edit listener that
 * re-evaluates on each change, and a long-click on the result that starts a drag. Names in
 * boundVariables receive each new result, and the variable store's name-freed callback removes
 * them. attachTo and detach belong together: attachTo subscribes to the variable store and detach
 * unsubscribes.
 */
package unnamed;

import android.graphics.PointF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syouth.acalc.R;

import java.util.LinkedList;
import java.util.List;

public class CalculatorView {
    final CalculatorApi calculator;
    /**
     * Boxed Character names that are written with this node's result after every successful
     * evaluation. They are added by bindVariable and by a drag start, and removed when the store
     * frees the name.
     */
    final List boundVariables = new LinkedList();
    private EditListener expressionListener = new ExpressionChangeListener(this);
    /**
     * ExpressionRule objects, each reset against the expression field when a result drag starts.
     */
    final LinkedList dragListeners = new LinkedList();
    private LinearLayout container;
    TextView resultView;
    VariableStore variables;
    ExpressionView expressionField;
    private View.OnLongClickListener longClickListener = new DragStartListener(this);
    /**
     * Held in a field so that detach can remove the same instance that attachTo added.
     */
    private final VariableListener bindingListener = new BindingListener(this);
    private final PrecisionPreferenceListener precisionListener;

    public CalculatorView(final ExpressionView expressionField, VariableStore variables) {
        // Preferences hold their listeners weakly, so this one is kept here for the node's life.
        this.precisionListener = new PrecisionPreferenceListener(this, expressionField);
        AppPreferences.registerPreferenceListener(expressionField.getContext(), precisionListener);
        this.calculator = new CalculatorEngine();
        // The engine's precision is seeded from the stored preference before any evaluation runs.
        this.calculator.setPrecision(AppPreferences.getPrecision(expressionField.getContext()));
        this.calculator.addFunction(new KnownFunction("sin", new SinFunction()));
        this.calculator.addFunction(new KnownFunction("ln", new LnFunction()));
        this.calculator.addFunction(new KnownFunction("log", new LogFunction()));
        this.calculator.addFunction(new KnownFunction("cos", new CosFunction()));
        this.calculator.addFunction(new KnownFunction("tan", new TanFunction()));
        this.calculator.addFunction(new KnownFunction("ctan", new CtanFunction()));
        this.calculator.addFunction(new KnownFunction("asin", new AsinFunction()));
        this.calculator.addFunction(new KnownFunction("acos", new AcosFunction()));
        this.calculator.addFunction(new KnownFunction("atan", new AtanFunction()));
        this.variables = variables;
        this.expressionField = expressionField;
        // The field gets its own new instances of the same nine functions, separate from the
        // engine's.
        this.expressionField.addKnownFunction(new KnownFunction("sin", new SinFunction()));
        this.expressionField.addKnownFunction(new KnownFunction("ln", new LnFunction()));
        this.expressionField.addKnownFunction(new KnownFunction("log", new LogFunction()));
        this.expressionField.addKnownFunction(new KnownFunction("cos", new CosFunction()));
        this.expressionField.addKnownFunction(new KnownFunction("tan", new TanFunction()));
        this.expressionField.addKnownFunction(new KnownFunction("ctan", new CtanFunction()));
        this.expressionField.addKnownFunction(new KnownFunction("asin", new AsinFunction()));
        this.expressionField.addKnownFunction(new KnownFunction("acos", new AcosFunction()));
        this.expressionField.addKnownFunction(new KnownFunction("atan", new AtanFunction()));

        this.resultView = new TextView(expressionField.getContext());
        this.resultView.setMaxLines(1);
        // COMPLEX_UNIT_PX is used because getDimension already returns pixels.
        this.resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.expressionField.getContext().getResources().getDimension(R.dimen.acalc_expression_text_size));
        this.container = new LinearLayout(this.expressionField.getContext());
        this.container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.expressionField.addEditListener(expressionListener);
        // Keystrokes pass through the validator chain and edits reach the expression listener,
        // which then updates the result.
        this.expressionField.addInputValidator(new ValidatorChain(this));
        // Children are added left to right: expression, " = ", result.
        this.container.addView(expressionField);
        TextView equalsSign = new TextView(expressionField.getContext());
        equalsSign.setText(" = ");
        equalsSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.expressionField.getContext().getResources().getDimension(R.dimen.acalc_expression_text_size));
        this.container.addView(equalsSign);
        this.container.addView(this.resultView);
        // Long-pressing the result starts a drag that binds a new variable to this node.
        this.resultView.setOnLongClickListener(longClickListener);
    }

    public PointF getLocation() {
        return ViewUtils.getLocation(this.container);
    }

    /**
     * Sums the container location, the field's x offset and the variable's position inside the
     * field. The vertical term adds the field's scroll offset. For example, container (100,200),
     * field x 10, scrollY 0 and variable (30,5) give (140,205).
     */
    public PointF getCharLocation(char ch) {
        PointF ret = ViewUtils.getLocation(this.container);
        PointF subviewLocation = this.expressionField.getVariablePosition(ch);
        ret.set(ret.x + expressionField.getX() + subviewLocation.x, ret.y + expressionField.getScrollY() + subviewLocation.y);
        return ret;
    }

    /**
     * Returns the live list, so changes made by a caller affect which variables receive results.
     */
    public List getBoundVariables() {
        return this.boundVariables;
    }

    public void clearExpression() {
        this.expressionField.clearListeners();
    }

    /**
     * There is no duplicate check, so a name added twice keeps two entries.
     */
    public void bindVariable(char variable) {
        this.boundVariables.add(variable);
    }

    public void setLocation(int x, int y) {
        ViewUtils.setLocation(this.container, x, y);
    }

    public void attachTo(FrameLayout parent) {
        parent.addView(this.container);
        variables.addListener(bindingListener);
    }

    public void addDragListener(ExpressionRule dragListener) {
        this.dragListeners.add(dragListener);
    }

    /**
     * Returns the point at the horizontal centre of the result text, level with the container's
     * bottom edge. For example, container (100,200), result x 150, width 60 and container height
     * 40 give (280,240).
     */
    public PointF getResultLocation() {
        PointF ret = ViewUtils.getLocation(this.container);
        ret.set(ret.x + this.resultView.getX() + this.resultView.getWidth() / 2f, ret.y + this.container.getHeight());
        return ret;
    }

    public void detach() {
        // Removal is skipped when the container has no parent, so detach also works on a node that
        // was never attached.
        if (this.container.getParent() != null) {
            ((ViewGroup)this.container.getParent()).removeView(this.container);
        }
        variables.removeListener(bindingListener);
    }
}
