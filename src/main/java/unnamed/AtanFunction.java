/*
 * Returns the arctangent in radians, between -pi/2 and pi/2.
 */
package unnamed;

/**
 * Arctangent.
 */
class AtanFunction implements MathFunction {
    @Override
    public double apply(double x) {
        return Math.atan(x);
    }
}
