/*
 * Covers the calculator engine and one live node. resultFollowsEveryEdit wires an ExpressionView
 * and a CalculatorView to a shared VariableMap and inserts tokens one by one. It reads the node's
 * result after each edit. The other tests hand text straight to a CalculatorEngine and check
 * values, or check the error position through assertFails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A node's result follows its expression; the engine's rules behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionTest {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own engine with no
     * functions added.
     */
    private final CalculatorEngine engine = new CalculatorEngine();

    @Before
    public void precisionAsAtFirst() {
        // Some tests lower the precision, so it is set back to 5 before each one.
        engine.setPrecision(5);
    }

    private void type(ExpressionView view, TokenType type, String text) {
        // Inserts at the view's current selection.
        view.applyEdit(new ExpressionEdit(EditType.INSERT, type, text));
    }

    @Test
    public void resultFollowsEveryEdit() {
        ExpressionView view = new ExpressionView(RuntimeEnvironment.getApplication());
        view.setExpression("?");
        VariableMap variables = new VariableMap();
        view.setVariableManager(variables);
        // Selecting the "?" placeholder makes the first insert replace it.
        view.selectFirst();
        CalculatorView node = new CalculatorView(view, variables);
        // The node is given a parent before any edit is made.
        node.attachTo(new FrameLayout(RuntimeEnvironment.getApplication()));

        type(view, TokenType.NUMBER, "2");
        type(view, TokenType.OPERATOR, "/");
        // "2/" is unfinished, so the result shows "?".
        assertEquals("?", node.resultView.getText().toString());
        type(view, TokenType.NUMBER, "3");
        assertEquals("2/3", view.getExpression());
        // 2/3 = 0.666666… is rounded half up to 5 digits, giving 0.66667.
        assertEquals("0.66667", node.resultView.getText().toString());
        type(view, TokenType.OPERATOR, "*");
        // The root's "?" becomes the selection, so the 9 fills it: 2/3 * sqrt2(9) = 2/3 * 3 = 2.0.
        type(view, TokenType.FUNCTION, "sqrt2(?)");
        assertEquals("2/3*sqrt2(?)", view.getExpression());
        type(view, TokenType.NUMBER, "9");
        assertEquals("2.0", node.resultView.getText().toString());
        // 2, /, 3, *, the root's opening, 9 and its closing are each a token view.
        assertEquals(7, view.getChildCount());
    }

    private double eval(String text) throws CalculatorException {
        engine.setText(text);
        return engine.evaluate();
    }

    private void assertFails(String text, int position) {
        try {
            eval(text);
            fail(text + " evaluated");
        } catch (CalculatorException e) {
            // The failing text is the message, and the exception's info code must equal the
            // expected position.
            assertEquals(text, position, e.getInfo().code);
        }
    }

    @Test
    public void operatorsFollowPrecedenceAndPowerIsRightAssociative() throws Exception {
        assertEquals(14.0, eval("2+3*4"), 0);
        assertEquals(20.0, eval("(2+3)*4"), 0);
        // Power groups from the right: 2^(3^2) = 2^9 = 512, not 8^2 = 64. Division and subtraction
        // group from the left: (8/2)/4 = 1 and (5-3)-1 = 1.
        assertEquals(512.0, eval("2^3^2"), 0);
        assertEquals(1.0, eval("8/2/4"), 0);
        assertEquals(1.0, eval("5-3-1"), 0);
    }

    @Test
    public void signsAndPercent() throws Exception {
        assertEquals(-3.0, eval("-5+2"), 0);
        // Power binds tighter than a leading minus, so -2^2 = -(2^2) = -4. A minus after ^ is a
        // sign, so 2^-1 = 0.5.
        assertEquals(-4.0, eval("-2^2"), 0);
        assertEquals(0.5, eval("2^-1"), 0);
        // a%b is a percent of b: 5%20 = 1, so 1+5%40 = 1+2 = 3.
        assertEquals(1.0, eval("5%20"), 0);
        assertEquals(3.0, eval("1+5%40"), 0);
    }

    @Test
    public void functionsTakeRadians() throws Exception {
        // These functions must be added to the engine before use; sqrt2 works here without being
        // added.
        engine.addFunction(new KnownFunction("sin", new SinFunction()));
        engine.addFunction(new KnownFunction("asin", new AsinFunction()));
        engine.addFunction(new KnownFunction("log", new LogFunction()));
        engine.addFunction(new KnownFunction("ln", new LnFunction()));
        engine.addFunction(new KnownFunction("ctan", new CtanFunction()));
        engine.addFunction(new KnownFunction("tan", new TanFunction()));
        assertEquals(0.0, eval("sin(0)"), 0);
        // π/2 = 1.5707963… rounds to 1.5708 at 5 digits. ctan(1) = 1/tan(1) = 0.642092… and tan(1)
        // = 1.557407… round to the values below.
        assertEquals(1.5708, eval("asin(1)"), 0);
        assertEquals(2.0, eval("log(100)"), 0);
        assertEquals(1.0, eval("ln(2.718281828)"), 0);
        assertEquals(0.64209, eval("ctan(1)"), 0);
        assertEquals(1.55741, eval("tan(1)"), 0);
        assertEquals(4.0, eval("sqrt2(16)"), 0);
        assertEquals(5.0, eval("1+sqrt2(2*8)"), 0);
    }

    @Test
    public void unreadableOrUnfinishedInputFailsAtItsPosition() {
        // "5+" fails at its end, 2. "2*(3+?)" fails at the "?" at 5, "2#3" at the unreadable "#",
        // "(2+3" at its end because the bracket is never closed, and "2)" at the stray ")".
        // "sin(?)" fails at 0 in an engine where sin was not added.
        assertFails("5+", 2);
        assertFails("sin(?)", 0);
        assertFails("2*(3+?)", 5);
        assertFails("2#3", 1);
        assertFails("(2+3", 4);
        assertFails("1.2.3", 0);
        assertFails("2)", 1);
    }

    @Test
    public void variablesNeedAValue() throws Exception {
        engine.setVariable('a', "2.5");
        assertEquals(5.0, eval("a*2"), 0);
        // The cast selects String.valueOf(Object), which gives the text "null"; that value makes
        // "a*2" fail at 0.
        engine.setVariable('a', String.valueOf((Object) null));
        assertFails("a*2", 0);
        // 'b' was never set in this engine, so the failure is at its position, 2.
        assertFails("2+b", 2);
    }

    @Test
    public void nonFiniteResultsFail() {
        // Both fail at the end of the text, 3 and 10, once the value turns out not to be finite.
        assertFails("1/0", 3);
        assertFails("sqrt2(0-1)", 10);
    }

    @Test
    public void resultsAreRoundedHalfUpToThePrecision() throws Exception {
        assertEquals(0.66667, eval("2/3"), 0);
        engine.setPrecision(2);
        assertEquals(0.67, eval("2/3"), 0);
        // Half up: 1.005 at 2 digits gives 1.01. At 0 digits, 2.5 gives 3 and -2.5 gives -3, so
        // halves round away from zero.
        assertEquals(1.01, eval("1.005"), 0);
        engine.setPrecision(0);
        assertEquals(3.0, eval("2.5"), 0);
        assertEquals(-3.0, eval("-2.5"), 0);
    }
}
