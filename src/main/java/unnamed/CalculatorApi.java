package unnamed;

/**
 * Operations the calculator needs from an evaluation engine.
 */
public interface CalculatorApi {
    public double evaluate() throws CalculationException;

    public void addFunction(char key, String expression);

    void pressKey(int keycode);

    void appendText(CharSequence text);

    void setVariables(KnownFunction function);
}
