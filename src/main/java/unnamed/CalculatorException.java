/*
 * Checked calculator error that carries an ErrorInfo built from an error index and text. Every
 * constructor funnels into the last one, which uses the info's message as the exception message
 * and keeps the info for getInfo.
 */
package unnamed;

public class CalculatorException extends Exception {
    ErrorInfo info;

    public CalculatorException(int errorIndex, String errorText) {
        this(new ErrorInfo(errorIndex, errorText));
    }

    public CalculatorException(int errorIndex, String errorText, Exception parent) {
        this(new ErrorInfo(errorIndex, errorText), parent);
    }

    public CalculatorException(ErrorInfo errorInfo) {
        this(errorInfo, null);
    }

    public CalculatorException(ErrorInfo errorInfo, Exception parent) {
        super(errorInfo.getMessage(), parent);
        this.info = errorInfo;
    }

    public ErrorInfo getInfo() {
        return this.info;
    }
}
