/*
 * Returns the arccosine in radians; inputs outside -1 to 1 give NaN.
 */
package unnamed;

/**
 * Arccosine.
 */
class AcosFunction implements MathFunction {
    @Override
    public double apply(double x) {
        return Math.acos(x);
    }
}
