/*
 * Tangent via Math.tan; the angle is taken in radians, not degrees.
 */
package unnamed;

/**
 * Tangent.
 */
class TanFunction implements MathFunction {
    @Override
    public double apply(double x) {
        return Math.tan(x);
    }
}
