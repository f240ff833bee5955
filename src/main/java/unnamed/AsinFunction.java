/*
 * Returns the arcsine in radians; arguments beyond -1 to 1 give NaN.
 */
package unnamed;

/**
 * Arcsine.
 */
class AsinFunction implements MathFunction {
    @Override
    public double apply(double x) {
        return Math.asin(x);
    }
}
