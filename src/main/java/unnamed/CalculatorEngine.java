package unnamed;

/**
 * Passes every call unchanged to a single MathEngine created with the object.
 */
public class CalculatorEngine implements CalculatorApi {
    private MathEngine engine;

    public CalculatorEngine() {
        engine = new MathEngine();
    }

    @Override
    public double evaluate() throws CalculationException {
        return engine.evaluate();
    }

    @Override
    public void addFunction(char key, String expression) {
        engine.addFunction(key, expression);
    }

    @Override
    public void pressKey(int keycode) {
        engine.pressKey(keycode);
    }

    @Override
    public void appendText(CharSequence text) {
        engine.appendText(text);
    }

    @Override
    public void setVariables(KnownFunction function) {
        engine.setVariables(function);
    }
}
