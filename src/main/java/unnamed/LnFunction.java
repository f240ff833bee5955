/*
 * Natural logarithm via Math.log; zero gives negative infinity, negatives NaN.
 */
package unnamed;

/**
 * Natural logarithm.
 */
class LnFunction implements MathFunction {
    @Override
    public double apply(double x) {
        return Math.log(x);
    }
}
