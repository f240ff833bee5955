package unnamed;

/**
 * A function of one argument; angles are in radians.
 */
public interface MathFunction {
    /**
     * Returns the function's value at x; trigonometric arguments are in radians.
     */
    double apply(double x);
}
