package unnamed;

/**
 * A function name as typed in an expression, with the function it stands for.
 */
public class KnownFunction {
    /**
     * A name is matched in an expression only when it is followed directly by '('.
     */
    private final String name;
    final MathFunction function;

    public KnownFunction(String name, MathFunction function) {
        this.name = name;
        this.function = function;
    }

    public String getName() {
        return name;
    }
}
