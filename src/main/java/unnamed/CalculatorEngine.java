/*
 * Implements CalculatorApi by passing each of its five calls, unchanged, to a MathEngine that the
 * constructor creates. Each CalculatorEngine gets its own MathEngine.
 */
package unnamed;

public class CalculatorEngine implements CalculatorApi {
    private MathEngine engine;

    public CalculatorEngine() {
        engine = new MathEngine();
    }

    @Override
    public double evaluate() throws CalculatorException {
        // Any CalculatorException from the engine reaches the caller unchanged.
        return engine.evaluate();
    }

    @Override
    public void setVariable(char name, String value) {
        engine.setVariable(name, value);
    }

    @Override
    public void setPrecision(int precision) {
        engine.setPrecision(precision);
    }

    @Override
    public void setText(CharSequence text) {
        engine.setText(text);
    }

    @Override
    public void addFunction(KnownFunction function) {
        engine.addFunction(function);
    }
}
