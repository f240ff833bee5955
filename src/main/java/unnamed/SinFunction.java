/*
 * Returns the sine of an angle given in radians, via Math.sin.
 */
package unnamed;

/**
 * Sine.
 */
class SinFunction implements MathFunction {
    @Override
    public double apply(double x) {
        return Math.sin(x);
    }
}
