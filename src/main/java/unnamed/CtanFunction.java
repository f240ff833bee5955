/*
 * Computes cotangent as the reciprocal of Math.tan; x = 0 yields infinity.
 */
package unnamed;

/**
 * Cotangent, 1 / tan.
 */
class CtanFunction implements MathFunction {
    @Override
    public double apply(double x) {
        return 1 / Math.tan(x);
    }
}
