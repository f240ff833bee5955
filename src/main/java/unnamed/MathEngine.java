/*
 * A recursive-descent evaluator over one string. evaluate resets the cursor and calls parseSum,
 * which calls parseProduct, then parseUnary, then parsePrimary. Parentheses and function calls
 * recurse back into parseSum through parseArgument. All these methods share the text and the
 * cursor pos, which eat advances one character at a time, so one evaluation must finish before
 * another starts on the same instance. Errors carry the cursor index where they were found.
 * Functions, variables and precision persist between calls, and only the text is replaced.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * Evaluates the expression text it was last given: numbers, single-letter variables, + and -
 * (also unary), * / and % (x % y is x percent of y), right-associative ^, parentheses, and
 * name(argument) for the registered functions and the built-in sqrt2. The result is rounded
 * half-up to the precision's decimals.
 */
public class MathEngine {
    private final HashMap functions = new HashMap();
    /**
     * Variable values as the strings the caller set; an unset value reads as "null".
     */
    private final HashMap variables = new HashMap();
    /**
     * Number of decimal places kept; it starts at 0, which rounds results to whole numbers.
     */
    private int precision;
    private String text = "";
    /**
     * Index of the next unread character, shared by every parse method.
     */
    private int pos;

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void addFunction(KnownFunction function) {
        functions.put(function.getName(), function);
    }

    public void setVariable(char name, String value) {
        variables.put(Character.valueOf(name), value);
    }

    /**
     * Replaces the text: callers pass the whole expression each time.
     */
    public void setText(CharSequence text) {
        this.text = text.toString();
    }

    public double evaluate() throws CalculatorException {
        pos = 0;
        double result = parseSum();
        // No whitespace is skipped anywhere, so "2 + 3" stops at the space and fails here with
        // index 1. Leftover text after a complete sum, such as "2)", fails the same way.
        if (pos < text.length()) {
            throw unexpected();
        }
        if (Double.isNaN(result) || Double.isInfinite(result)) {
            throw new CalculatorException(pos, "The result is not a finite number");
        }
        // For example, 2/3 with precision 2 is 0.666…, and HALF_UP turns it into 0.67.
        return BigDecimal.valueOf(result).setScale(precision, RoundingMode.HALF_UP).doubleValue();
    }

    private double parseSum() throws CalculatorException {
        double value = parseProduct();
        while (true) {
            if (eat('+')) {
                value += parseProduct();
            } else if (eat('-')) {
                value -= parseProduct();
            } else {
                return value;
            }
        }
    }

    private double parseProduct() throws CalculatorException {
        double value = parseUnary();
        while (true) {
            if (eat('*')) {
                value *= parseUnary();
            } else if (eat('/')) {
                value /= parseUnary();
            } else if (eat('%')) {
                // 50%20 is 50 / 100 * 20 = 10. It sits at the level of * and / and groups left to
                // right, so 2*50%20 is (2*50)/100*20 = 20.
                value = value / 100 * parseUnary();
            } else {
                return value;
            }
        }
    }

    /**
     * A sign binds looser than ^, so -2^2 is -4; the exponent may carry its own sign, and
     * 2^3^2 is 2^(3^2).
     */
    private double parseUnary() throws CalculatorException {
        if (eat('-')) {
            // Signs recurse, so "--2" reads as 2.
            return -parseUnary();
        }
        if (eat('+')) {
            return parseUnary();
        }
        double base = parsePrimary();
        return eat('^') ? Math.pow(base, parseUnary()) : base;
    }

    private double parsePrimary() throws CalculatorException {
        int start = pos;
        if (eat('(')) {
            return parseArgument();
        }
        // Digits and dots are gathered greedily before parsing, so "1.2.3" or a lone "." is one
        // token that fails as a malformed number at its start.
        if (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                ++pos;
            }
            try {
                return Double.parseDouble(text.substring(start, pos));
            } catch (NumberFormatException e) {
                throw new CalculatorException(start, "Malformed number at " + start, e);
            }
        }
        // Registered names are tried in HashMap order. A name matches only when '(' follows it
        // directly, so "a" does not match inside "asin(".
        for (Object name : functions.keySet()) {
            if (text.startsWith(name + "(", pos)) {
                pos += ((String) name).length() + 1;
                return ((KnownFunction) functions.get(name)).function.apply(parseArgument());
            }
        }
        // Checked after the registered names, so a registered function named sqrt2 would take
        // precedence over this built-in.
        if (text.startsWith("sqrt2(", pos)) {
            pos += "sqrt2(".length();
            return Math.sqrt(parseArgument());
        }
        if (pos < text.length() && Character.isLetter(text.charAt(pos))) {
            // A missing entry becomes the string "null", which parseDouble rejects. Only one
            // letter is read, so "ab" reads a and then fails on an unexpected 'b'.
            String value = String.valueOf(variables.get(Character.valueOf(text.charAt(pos))));
            try {
                double result = Double.parseDouble(value);
                ++pos;
                return result;
            } catch (NumberFormatException e) {
                throw new CalculatorException(start, "Variable " + text.charAt(pos) + " has no value", e);
            }
        }
        // Anything else ends up here, including empty text: evaluating "" reports an unexpected
        // end at 0.
        throw unexpected();
    }

    /**
     * Reads an expression and the ')' that closes it.
     */
    private double parseArgument() throws CalculatorException {
        double value = parseSum();
        // A missing close parenthesis fails here; "(2+3" reports an unexpected end at 4.
        if (!eat(')')) {
            throw unexpected();
        }
        return value;
    }

    private boolean eat(char c) {
        if (pos < text.length() && text.charAt(pos) == c) {
            ++pos;
            return true;
        }
        return false;
    }

    private CalculatorException unexpected() {
        // Returns the exception rather than throwing it, so each caller writes throw unexpected()
        // at the point of failure.
        return new CalculatorException(pos, pos < text.length()
                ? "Unexpected '" + text.charAt(pos) + "' at " + pos : "Unexpected end at " + pos);
    }
}
