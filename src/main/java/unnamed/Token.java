/*
 * Span of one parsed token: start to textEnd covers all its text, end marks a function's opening
 * part; the constructor takes textEnd before end.
 */
package unnamed;

class Token {
    int start;
    int end;
    int textEnd;
    CharSequence closing;
    CharSequence text;
    TokenType type;

    public Token(int start, int textEnd, int end, TokenType type, CharSequence text, CharSequence closing) {
        this.start = start;
        this.end = end;
        this.textEnd = textEnd;
        this.type = type;
        this.text = text;
        this.closing = closing;
    }
}
