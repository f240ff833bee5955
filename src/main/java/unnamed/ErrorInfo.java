package unnamed;

/**
 * A result code with its message; code 0 means success.
 */
public class ErrorInfo {
    final int code;
    final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        // Any nonzero code, negative ones included, counts as a failure.
        return code == 0;
    }
}
