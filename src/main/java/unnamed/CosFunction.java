/*
 * Returns the cosine of an angle given in radians, via Math.cos.
 */
package unnamed;

/**
 * Cosine.
 */
class CosFunction implements MathFunction {
    @Override
    public double apply(double x) {
        return Math.cos(x);
    }
}
