/*
 * Contract for a calculator: give it expression text, variables, a precision and extra functions,
 * then call evaluate for the numeric result.
 */
package unnamed;

public interface CalculatorApi {
    public double evaluate() throws CalculatorException;

    public void setVariable(char name, String value);

    void setPrecision(int precision);

    void setText(CharSequence text);

    void addFunction(KnownFunction function);
}
