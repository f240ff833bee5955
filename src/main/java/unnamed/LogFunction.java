/*
 * Base-10 logarithm via Math.log10; for example, 1000 gives 3.
 */
package unnamed;

/**
 * Logarithm to base 10.
 */
class LogFunction implements MathFunction {
    @Override
    public double apply(double x) {
        return Math.log10(x);
    }
}
