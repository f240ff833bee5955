/*
 * One edit: its kind and, for inserts and variable deletes, the token type and text involved.
 */
package unnamed;

public class ExpressionEdit {
    public EditType kind;
    public TokenType tokenType;
    public String text;

    public ExpressionEdit(EditType kind) {
        this.kind = kind;
    }

    public ExpressionEdit(EditType kind, TokenType tokenType, String text) {
        this.kind = kind;
        this.tokenType = tokenType;
        this.text = text;
    }
}
