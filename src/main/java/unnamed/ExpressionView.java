/*
 * Parses an expression string into tokens, shows each as a TextView child of the layout, and edits
 * the string through the selected token. buildViews walks the string with a cursor holding the
 * index of the last consumed character, producing operators, '?' empty fields, numbers, variables
 * and functions, whose arguments are built recursively between an opening and a closing view. Each
 * edit changes the string in place, then rebuilds every view through reset and selects a token
 * again by its start position, so tokens from before a rebuild are not reused. Edit, selection and
 * validator listeners are called in the order they were added, and variable names are retained and
 * released in a VariableStore.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syouth.acalc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ExpressionView extends LinearLayout {
    /**
     * Registered with whichever VariableStore is set, so a value change of a used variable
     * triggers a rebuild.
     */
    private VariableListener variableListener = new ExpressionVariableListener(this);
    VariableStore variableManager;
    /**
     * Index of the last consumed character; -1 before parsing, so the next character to read is
     * always at cursor + 1.
     */
    private int cursor = -1;
    /**
     * Maps each Token to its views: one for most tokens, two for a function (opening and closing).
     * Token keeps Object identity, so only the exact instances from the current build match.
     */
    private final HashMap tokenViews;
    /**
     * Variable letter to its token; a letter used twice maps to the occurrence built last.
     */
    private final HashMap variableTokens;
    private final TokenClickListener clickListener;
    private final List selectionListeners;
    private final List editListeners;
    final List inputValidators;
    /**
     * Display-only replacements; the stored expression keeps the ASCII operators.
     */
    private static final HashMap SYMBOL_MAP = new HashMap();
    /**
     * Letters getNextToken reads as variables; any other letter that does not start a function
     * name ends parsing at that level.
     */
    final LinkedList variables;
    private final LinkedList knownFunctions;
    private StringBuilder expression;
    private Token selectedToken;

    /**
     * Advances first, then reads, so cursor stays on the character just consumed.
     */
    private char nextChar() {
        ++this.cursor;
        return this.expression.charAt(this.cursor);
    }

    private char displaySymbol(char c) {
        Character symbol = (Character) SYMBOL_MAP.get(Character.valueOf(c));
        return symbol != null?symbol.charValue():c;
    }

    /**
     * Scans from the character after the cursor for the ')' closing a '(' already consumed,
     * counting nested pairs; returns -1 when none is found. For "sin(2*(3+1))" with the cursor on
     * index 3, the '(' at 6 raises depth to 1, the ')' at 10 lowers it to 0, and the ')' at 11 is
     * returned.
     */
    private int findClosingParen() {
        int index;
        // nesting depth of parentheses opened after the cursor
        int depth = 0;
        for(index = this.cursor + 1; index < this.expression.length() && (this.expression.charAt(index) != ')' || depth != 0); ++index) {
            if(this.expression.charAt(index) == '(') {
                ++depth;
            } else if(this.expression.charAt(index) == ')') {
                --depth;
            }
        }

        if(index == this.expression.length()) {
            index = -1;
        }

        return index;
    }

    /**
     * Every view shares the one click listener but gets its own drag listener, so drop state is
     * kept per view.
     */
    private TextView createTokenView() {
        TextView view = new TextView(this.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.acalc_expression_text_size));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);
        view.setLayoutParams(params);
        view.setOnClickListener(this.clickListener);
        view.setOnDragListener(new ExpressionDragListener(this));
        return view;
    }

    /**
     * Adds a view showing the token's closing text, used for the ')' after a function's arguments.
     */
    private TextView addTokenView(Token token) {
        TextView tv = this.createTokenView();
        tv.setText(token.closing);
        this.setWidthIfNeeded(tv);
        tv.setTag(token);
        this.addView(tv);
        return tv;
    }

    /**
     * Consumes count characters from the cursor on and returns them; callers use it only to move
     * the cursor.
     */
    private CharSequence readChars(int count) {
        StringBuilder buf = new StringBuilder();
        int start = this.cursor;

        for(int i = start; i < count + start; ++i) {
            buf.append(this.nextChar());
        }

        return buf.toString();
    }

    /**
     * Picks, among the current tokens, the one with the greatest start below the selected token's
     * start; ties keep the first found, and null is returned when the selection starts at 0 or
     * nothing lies before it.
     */
    private Token findPreviousToken() {
        Token prevToken = null;
        int maxStart = this.selectedToken.start - 1;
        if(maxStart >= 0) {
            int minDistance = Integer.MAX_VALUE;

            Token token;
            int distance;
            for(Iterator it = this.tokenViews.keySet().iterator(); it.hasNext(); minDistance = distance) {
                token = (Token) it.next();
                distance = maxStart - token.start;
                // A rejected token restores the best candidate and its distance, so the loop
                // update copying distance into minDistance leaves the minimum unchanged.
                if(token.start > maxStart || distance >= minDistance) {
                    token = prevToken;
                    distance = minDistance;
                }

                prevToken = token;
            }
        }

        return prevToken;
    }

    /**
     * Returns the first registered function whose name starts at the next character, or null.
     */
    private KnownFunction matchKnownFunction() {
        Iterator it = this.knownFunctions.iterator();

        KnownFunction func;
        do {
            if(!it.hasNext()) {
                return null;
            }

            func = (KnownFunction) it.next();
        } while(!this.matchesFunction(func));

        return func;
    }

    /**
     * Rebuilds everything from the string, then selects the token beginning at position; callers
     * compute position from the old token, since the rebuild replaces all tokens.
     */
    private void moveCursorTo(int position) {
        this.reset();
        this.selectAt(position);
    }

    /**
     * Highlights every view of the token, both parts of a function included, then tells each
     * selection listener; it does not remove an earlier highlight itself.
     */
    final void selectToken(Token token) {
        List tokenViews = (List) this.tokenViews.get(token);
        Iterator it = tokenViews.iterator();

        while(it.hasNext()) {
            TextView tokenView = (TextView) it.next();
            tokenView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.rounded_corners_orange));
        }

        this.selectedToken = token;
        it = this.selectionListeners.iterator();

        while(it.hasNext()) {
            SelectionListener listener = (SelectionListener) it.next();
            listener.select(this);
        }

    }

    /**
     * Appends the view to the token's list, creating the list on first use, and records variable
     * tokens by letter.
     */
    private void registerTokenView(Token token, TextView view) {
        if(token.type == TokenType.VARIABLE) {
            this.variableTokens.put(Character.valueOf(token.text.charAt(0)), token);
        }

        if(this.tokenViews.containsKey(token)) {
            List list = (List) this.tokenViews.get(token);
            list.add(view);
        } else {
            ArrayList list = new ArrayList();
            list.add(view);
            this.tokenViews.put(token, list);
        }
    }

    /**
     * True when the four characters after the cursor are "sqrt" and at least one more character
     * follows them.
     */
    private boolean startsWithSqrt() {
        int pos = this.cursor + 1;
        return pos < this.expression.length() && pos + 4 < this.expression.length()?this.expression.subSequence(pos, pos + 4).equals("sqrt"):false;
    }

    /**
     * Same test for a registered name: the name must follow the cursor and be followed by at least
     * one character.
     */
    private boolean matchesFunction(KnownFunction func) {
        String name = func.getName();
        int pos = this.cursor + 1;
        return pos < this.expression.length() && pos + name.length() < this.expression.length()?this.expression.subSequence(pos, pos + name.length()).equals(name):false;
    }

    /**
     * Has no bounds check; getNextToken calls it only after isAtEnd returns false.
     */
    private boolean nextCharIn(char[] chars) {
        boolean result = false;
        int nextpos = this.cursor + 1;

        for(char c : chars) {
            if(c == this.expression.charAt(nextpos)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Position of the first '(' after the cursor, ignoring nesting, or -1.
     */
    private int findOpenParen() {
        int pos;
        for(pos = this.cursor + 1; pos < this.expression.length() && this.expression.charAt(pos) != '('; ++pos) {
            ;
        }

        if(pos == this.expression.length()) {
            pos = -1;
        }

        return pos;
    }

    /**
     * Variables show their current value from the store, not their letter; every other token shows
     * its text.
     */
    private TextView renderToken(Token token) {
        TextView tv = this.createTokenView();
        if(token.type != TokenType.VARIABLE) {
            tv.setText(token.text);
        } else {
            tv.setText(String.valueOf(this.variableManager.getValue(token.text.charAt(0))));
        }

        this.setWidthIfNeeded(tv);
        tv.setTag(token);
        this.addView(tv);
        return tv;
    }

    /**
     * Mirror of findPreviousToken: the token with the smallest start at or after the selected
     * token's end. For a function, end lies just past its opening '(', so the first argument token
     * is found rather than what follows the call.
     */
    private Token findNextToken() {
        Token nextToken = null;
        int minStart = this.selectedToken.end;
        if(minStart < this.expression.length()) {
            int minDistance = Integer.MAX_VALUE;

            Token token;
            int distance;
            for(Iterator it = this.tokenViews.keySet().iterator(); it.hasNext(); minDistance = distance) {
                token = (Token) it.next();
                distance = token.start - minStart;
                if(token.start < minStart || distance >= minDistance) {
                    token = nextToken;
                    distance = minDistance;
                }

                nextToken = token;
            }
        }

        return nextToken;
    }

    /**
     * Selects the current token starting exactly at start, clearing the earlier selection first.
     */
    private void selectAt(int start) {
        Iterator it = this.tokenViews.keySet().iterator();

        while(it.hasNext()) {
            Token token = (Token) it.next();
            if(start == token.start) {
                this.clearSelection();
                this.selectToken(token);
                return;
            }
        }

        assert false;
    }

    /**
     * The edit is null when the whole expression was replaced or a variable's value changed.
     */
    void notifyEdit(ExpressionEdit edit) {
        Iterator it = this.editListeners.iterator();

        while(it.hasNext()) {
            EditListener listener = (EditListener) it.next();
            listener.onEdit(this, edit);
        }

    }

    private boolean hasFunctionAhead() {
        return this.startsWithSqrt() || this.matchKnownFunction() != null;
    }

    /**
     * Requires a selected token. Removes or shortens it in the string and rebuilds; the selection
     * then moves to the previous token, stays at the same start, or is dropped by a plain reset
     * when nothing precedes it.
     */
    private void handleDelete(ExpressionEdit edit) {
        switch(this.selectedToken.type) {
            case OPERATOR:
                this.expression.delete(this.selectedToken.start, this.selectedToken.textEnd);
                this.selectPreviousOrReset();
                break;
            case FUNCTION:
                // The closing ')' at textEnd - 1 goes first, so the opening part between start and
                // end still sits at the same indices when removed next; arguments stay. For
                // "sin(2)", textEnd 6 and end 4 leave "2".
                this.expression.delete(this.selectedToken.textEnd - 1, this.selectedToken.textEnd);
                this.expression.delete(this.selectedToken.start, this.selectedToken.end);
                this.selectPreviousOrReset();
                break;
            case NUMBER:
                // a number reduced to nothing becomes an empty field
                if(this.selectedToken.text.length() - 1 < 1) {
                    this.expression.replace(this.selectedToken.start, this.selectedToken.textEnd, "?");
                    this.moveCursorToSelected();
                } else {
                    // With more than one character only the last goes, so "12.5" becomes "12." and
                    // stays selected at the same start.
                    this.expression.delete(this.selectedToken.textEnd - 1, this.selectedToken.textEnd);
                    this.moveCursorToSelected();
                }
                break;
            case EMPTY_FIELD:
                this.expression.delete(this.selectedToken.start, this.selectedToken.textEnd);
                this.selectPreviousOrReset();
                break;
            case VARIABLE:
                char varname = this.selectedToken.text.charAt(0);
                // The letter is written into the edit so the listeners applyEdit notifies
                // afterwards learn which variable left.
                edit.text = String.valueOf(varname);
                edit.tokenType = TokenType.VARIABLE;
                String value = String.valueOf(this.variableManager.getValue(varname));
                // When the value's text is longer than one character, it replaces the letter with
                // its last two characters dropped; otherwise the letter is simply removed.
                if(value.length() > 1) {
                    this.expression.replace(this.selectedToken.start, this.selectedToken.textEnd, value.subSequence(0, value.length() - 2).toString());
                    this.moveCursorToSelected();
                } else {
                    this.expression.replace(this.selectedToken.start, this.selectedToken.textEnd, "");
                    this.selectPreviousOrReset();
                }

                // The name leaves the parse list and is released and freed in the store, so later
                // rebuilds no longer read it as a variable.
                this.variables.remove(Character.valueOf(varname));
                this.variableManager.releaseName(varname);
                this.variableManager.freeName(varname);
                break;
            default:
                break;
        }

    }

    /**
     * True when no character remains after the cursor.
     */
    private boolean isAtEnd() {
        return this.cursor + 1 >= this.expression.length();
    }

    /**
     * clearSelection runs first because it looks up the selected token's views in tokenViews,
     * which is emptied next; the views are then rebuilt from cursor -1.
     */
    final void reset() {
        this.clearSelection();
        this.removeAllViews();
        this.cursor = -1;
        this.tokenViews.clear();
        this.variableTokens.clear();
        this.selectedToken = null;
        this.buildViews();
    }

    /**
     * Requires a selected token. The text is placed by the pairing of selected type and edit type,
     * then views are rebuilt and a token selected by position. Every function insert selects the
     * token two characters before the end of the inserted text: if "f(?)" were inserted at 5, that
     * is 5 + 4 - 2 = 7, its '?'.
     */
    private void handleInsert(ExpressionEdit edit) {
        Token nextToken;
        switch(this.selectedToken.type) {
            case OPERATOR:
                switch(edit.tokenType) {
                    case OPERATOR:
                        this.expression.replace(this.selectedToken.start, this.selectedToken.textEnd, edit.text);
                        this.moveCursorToSelected();
                        break;
                    case NUMBER:
                    case VARIABLE:
                        nextToken = this.findNextToken();
                        // When the next token is not an operator, a '?' empty field follows the
                        // new text; the new token, at the operator's old textEnd, is selected.
                        if(nextToken != null && nextToken.type != TokenType.OPERATOR) {
                            this.expression.insert(this.selectedToken.textEnd, edit.text + "?");
                        } else {
                            this.expression.insert(this.selectedToken.textEnd, edit.text);
                        }

                        this.moveCursorTo(this.selectedToken.textEnd);
                        break;
                    case FUNCTION:
                        this.expression.insert(this.selectedToken.textEnd, edit.text);
                        this.moveCursorTo(this.selectedToken.textEnd + edit.text.length() - 2);
                        break;
                    default:
                        break;
                }
                break;
            case FUNCTION:
                switch(edit.tokenType) {
                    case OPERATOR:
                        // After a call, an operator goes past its ')' and is itself selected.
                        this.expression.insert(this.selectedToken.textEnd, edit.text);
                        this.moveCursorTo(this.selectedToken.textEnd);
                        break;
                    case FUNCTION:
                    case NUMBER:
                    case VARIABLE:
                        // A value after a whole function call is joined by an explicit '*'; a
                        // number or variable is then selected just past it, at textEnd + 1.
                        this.expression.insert(this.selectedToken.textEnd, "*" + edit.text);
                        if(!edit.tokenType.equals(TokenType.FUNCTION)) {
                            this.moveCursorTo(this.selectedToken.textEnd + 1);
                        } else {
                            this.moveCursorTo(this.selectedToken.textEnd + edit.text.length() - 1);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case NUMBER:
                switch(edit.tokenType) {
                    case OPERATOR:
                        this.expression.insert(this.selectedToken.textEnd, edit.text);
                        this.moveCursorTo(this.selectedToken.textEnd);
                        break;
                    case FUNCTION:
                        this.expression.insert(this.selectedToken.textEnd, "*" + edit.text);
                        this.moveCursorTo(this.selectedToken.textEnd + edit.text.length() - 1);
                        break;
                    case NUMBER:
                        // a second decimal point is ignored
                        if(!this.selectedToken.text.toString().contains(".") || !edit.text.equals(".")) {
                            // A lone "0" is replaced rather than extended, so typing 5 gives "5",
                            // not "05"; a '.' still appends to give "0.".
                            if(this.selectedToken.text.equals("0") && !edit.text.equals(".")) {
                                this.expression.replace(this.selectedToken.start, this.selectedToken.textEnd, edit.text);
                            } else {
                                this.expression.insert(this.selectedToken.textEnd, edit.text);
                            }

                            this.moveCursorToSelected();
                        }
                        break;
                    case VARIABLE:
                        // A variable replaces the whole number.
                        this.expression.replace(this.selectedToken.start, this.selectedToken.textEnd, edit.text);
                        this.moveCursorToSelected();
                        break;
                    default:
                        break;
                }
                break;
            case EMPTY_FIELD:
                // The '?' is replaced by whatever is inserted.
                this.expression.replace(this.selectedToken.start, this.selectedToken.textEnd, edit.text);
                if(!edit.tokenType.equals(TokenType.FUNCTION)) {
                    this.moveCursorToSelected();
                } else {
                    this.moveCursorTo(this.selectedToken.textEnd + edit.text.length() - 3);
                }
                break;
            case VARIABLE:
                switch(edit.tokenType) {
                    case OPERATOR:
                        this.expression.insert(this.selectedToken.textEnd, edit.text);
                        this.moveCursorTo(this.selectedToken.textEnd);
                        break;
                    case FUNCTION:
                    case NUMBER:
                    case VARIABLE:
                        char oldVarName = this.selectedToken.text.charAt(0);
                        this.expression.replace(this.selectedToken.start, this.selectedToken.textEnd, edit.text);
                        if(!edit.tokenType.equals(TokenType.FUNCTION)) {
                            this.moveCursorToSelected();
                        } else {
                            this.moveCursorTo(this.selectedToken.textEnd + edit.text.length() - 3);
                        }

                        this.variables.remove(Character.valueOf(oldVarName));
                        this.variableManager.releaseName(oldVarName);
                        this.variableManager.freeName(oldVarName);
                        // A separate DELETE edit for the old letter reaches listeners before
                        // applyEdit reports the insert.
                        this.notifyEdit(new ExpressionEdit(EditType.DELETE, TokenType.VARIABLE, String.valueOf(oldVarName)));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * A leading '.' also starts a number, so ".5" is one NUMBER token.
     */
    private boolean isNumberStart() {
        return Character.isDigit(this.expression.charAt(this.cursor + 1)) || this.expression.charAt(this.cursor + 1) == '.';
    }

    /**
     * Moves the cursor onto the last space of a run after it, so the next read starts at the first
     * non-space; with no spaces the cursor is unchanged.
     */
    private void skipSpaces() {
        int nextpos;
        for(nextpos = this.cursor + 1; nextpos < this.expression.length() && this.expression.charAt(nextpos) == ' '; ++nextpos) {
            ;
        }

        --nextpos;
        this.cursor = nextpos;
    }

    private boolean isVariableAhead() {
        int nextpos = this.cursor + 1;
        return nextpos < this.expression.length() && this.variables.contains(Character.valueOf(this.expression.charAt(nextpos)));
    }

    /**
     * Consumes tokens until getNextToken returns null, at the end of the string or at any
     * character no rule matches, ')' included; that is how a recursive call for a function's
     * arguments stops at its closing parenthesis. Spaces are skipped only at the start of each
     * level.
     */
    private void buildViews() {
        if(this.expression != null) {
            this.skipSpaces();
            for(Token token = this.getNextToken(); token != null; token = this.getNextToken()) {
                switch(token.type) {
                    case OPERATOR:
                        this.registerTokenView(token, this.renderToken(token));
                        break;
                    case FUNCTION:
                        // opening part, the arguments, then the closing part
                        this.registerTokenView(token, this.renderToken(token));
                        this.buildViews();
                        this.registerTokenView(token, this.addTokenView(token));
                        // Consumes the ')' that ended the inner call, so parsing resumes after the
                        // call.
                        this.nextChar();
                        break;
                    case NUMBER:
                        this.registerTokenView(token, this.renderToken(token));
                        break;
                    case EMPTY_FIELD:
                        this.registerTokenView(token, this.renderToken(token));
                        break;
                    case VARIABLE:
                        this.registerTokenView(token, this.renderToken(token));
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Falls back to a full reset with no selection when nothing precedes the selected token.
     */
    private void selectPreviousOrReset() {
        Token token = this.findPreviousToken();
        if(token != null) {
            this.moveCursorTo(token.start);
        } else {
            this.reset();
        }

    }

    /**
     * Rules are tried in order: operators, '?', a bare '(', "sqrt" or a registered function name,
     * a number, then a variable. Since functions are checked before variables, text starting with
     * a function name is read as that function.
     */
    private Token getNextToken() {
        Token token;
        if(this.isAtEnd()) {
            token = null;
        } else if(this.nextCharIn(new char[]{'+', '-', '*', '/', '^', '%'})) {
            char c = this.nextChar();
            // The token text is the display symbol, so '*' shows as '×' while start still points
            // at the '*' in the string.
            token = new Token(this.cursor, this.cursor + 1, this.cursor + 1, TokenType.OPERATOR, String.valueOf(this.displaySymbol(c)), null);
        } else if(this.nextCharIn(new char[]{'?'})) {
            char c = this.nextChar();
            token = new Token(this.cursor, this.cursor + 1, this.cursor + 1, TokenType.EMPTY_FIELD, String.valueOf(c), null);
        } else if(this.nextCharIn(new char[]{'('})) {
            this.nextChar();
            int pos = this.findClosingParen();
            if(pos == -1) {
                // An unmatched '(' gets no closing text, and textEnd equals end, just past the
                // '('.
                token = new Token(this.cursor, this.cursor + 1, this.cursor + 1, TokenType.FUNCTION, "(", null);
            } else {
                // textEnd lies past the matching ')' and end just past the '('; for "(1+2)" at 0
                // these are 5 and 1.
                token = new Token(this.cursor, pos + 1, this.cursor + 1, TokenType.FUNCTION, "(", ")");
            }
        } else if(this.hasFunctionAhead()) {
            token = this.getTokenForKnownFunction();
        } else if(this.isNumberStart()) {
            int start = this.cursor + 1;
            CharSequence number = this.getNumber();
            // For "12.5+3" read from the start, this gives start 0 and both textEnd and end 4.
            token = new Token(start, start + number.length(), start + number.length(), TokenType.NUMBER, number, null);
        } else if(this.isVariableAhead()) {
            int start = this.cursor + 1;
            token = new Token(start, start + 1, start + 1, TokenType.VARIABLE, String.valueOf(this.nextChar()), null);
        } else {
            token = null;
        }

        return token;
    }

    /**
     * Greedy over digits and dots, so "1.2.3" is read as one token.
     */
    private CharSequence getNumber() {
        StringBuilder number = new StringBuilder();

        do {
            number.append(this.nextChar());
        } while(!this.isAtEnd() && (Character.isDigit(this.expression.charAt(this.cursor + 1)) || this.expression.charAt(this.cursor + 1) == '.'));

        return number.toString();
    }

    /**
     * The cursor is moved just past the '(' before the closing ')' is searched from there; textEnd
     * ends past that ')' and end past the '('.
     */
    private Token getTokenForKnownFunction() {
        KnownFunction func = this.matchKnownFunction();

        Token token;
        if(this.startsWithSqrt()) {
            int start = this.cursor + 1;
            int openParenPos = this.findOpenParen();
            this.readChars(openParenPos - start + 1);
            int closeParenPos = this.findClosingParen();
            // For "sqrt(9)+1": start 0, '(' at 4, readChars(5) leaves the cursor at 4, the ')' is
            // found at 6, giving textEnd 7 and end 5; the view shows "√(".
            token = new Token(start, closeParenPos + 1, openParenPos + 1, TokenType.FUNCTION, String.valueOf('√') + "(", ")");
        } else if(func != null) {
            int start = this.cursor + 1;
            int openParenPos = this.findOpenParen();
            this.readChars(openParenPos - start + 1);
            int closeParenPos = this.findClosingParen();
            token = new Token(start, closeParenPos + 1, openParenPos + 1, TokenType.FUNCTION, func.getName() + "(", ")");
        } else {
            token = null;
        }

        return token;
    }

    private void moveCursorToSelected() {
        this.moveCursorTo(this.selectedToken.start);
    }

    /**
     * Gives short texts, such as one digit, at least the minimum width resource.
     */
    private void setWidthIfNeeded(TextView tv) {
        String text = tv.getText().toString();
        float width = tv.getPaint().measureText(text);
        float minWidth = this.getResources().getDimension(R.dimen.acalc_expression_text_min_width);
        if(width < minWidth) {
            tv.setWidth((int) minWidth);
        }

    }

    /**
     * Returns the horizontal centre of the variable's first view, found by adding each earlier
     * child's width and left margin to half its own width, with that view's y. Two 40-pixel
     * children with 5-pixel margins before a 30-pixel token give 15 + 45 + 45 = 105. For a
     * repeated letter the last occurrence is measured.
     */
    public PointF getVariablePosition(char variable) {
        Token token = (Token) this.variableTokens.get(Character.valueOf(variable));
        TextView tokenView = (TextView) ((List) this.tokenViews.get(token)).get(0);
        int xPos = tokenView.getWidth() / 2;

        for(int i = 0; i < this.getChildCount(); ++i) {
            View view = this.getChildAt(i);
            if(tokenView == view) {
                break;
            }

            LayoutParams params = (LayoutParams) view.getLayoutParams();
            int width = view.getWidth();
            xPos += width + params.leftMargin;
        }

        return new PointF(xPos, tokenView.getY());
    }

    /**
     * Leaves the variable store listener in place.
     */
    public void clearListeners() {
        this.inputValidators.clear();
        this.selectionListeners.clear();
        this.editListeners.clear();
    }

    /**
     * Each letter is retained in the store before being added; the rebuild then lets the parser
     * recognise them.
     */
    public void insertVariables(List vars) {
        Iterator it = vars.iterator();

        while(it.hasNext()) {
            char sysvar = ((Character) it.next()).charValue();
            this.variableManager.retainName(sysvar);
        }

        this.variables.addAll(vars);
        this.reset();
    }

    /**
     * Listeners receive the same edit object after the change and rebuild, with handleDelete
     * having filled in variable details.
     */
    public void applyEdit(ExpressionEdit edit) {
        switch(edit.kind) {
            case DELETE:
                this.handleDelete(edit);
                break;
            case INSERT:
                this.handleInsert(edit);
                break;
            default:
                break;
        }

        this.notifyEdit(edit);
    }

    public void addSelectionListener(SelectionListener l) {
        this.selectionListeners.add(l);
    }

    public void addEditListener(EditListener l) {
        this.editListeners.add(l);
    }

    public void addInputValidator(NodeCharFilter l) {
        this.inputValidators.add(l);
    }

    public void addKnownFunction(KnownFunction func) {
        this.knownFunctions.add(func);
    }

    /**
     * Deselect goes to every selection listener even when nothing was selected; selectedToken
     * itself is kept until reset or a new selection.
     */
    public void clearSelection() {
        Iterator it;
        if(this.selectedToken != null) {
            List tokenViews = (List) this.tokenViews.get(this.selectedToken);
            it = tokenViews.iterator();

            while(it.hasNext()) {
                TextView tokenView = (TextView) it.next();
                tokenView.setBackgroundDrawable(null);
            }
        }

        it = this.selectionListeners.iterator();

        while(it.hasNext()) {
            SelectionListener listener = (SelectionListener) it.next();
            listener.deselect(this);
        }

    }

    /**
     * Selects the token at index 0; a token must start there.
     */
    public void selectFirst() {
        this.selectAt(0);
    }

    public String getExpression() {
        return this.expression.toString();
    }

    /**
     * Returns the view's own list, not a copy.
     */
    public List getVarList() {
        return this.variables;
    }

    /**
     * Listeners are told with a null edit before the views are rebuilt from the new string.
     */
    public void setExpression(String e) {
        this.expression = new StringBuilder(e);
        this.notifyEdit(null);
        this.reset();
    }

    /**
     * Affects only views already built; views from a later rebuild use the dimension resource
     * again.
     */
    public void setTextSize(float px) {
        Iterator it = this.tokenViews.values().iterator();

        while(it.hasNext()) {
            List tvlist = (List) it.next();
            Iterator it2 = tvlist.iterator();

            while(it2.hasNext()) {
                TextView tv = (TextView) it2.next();
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
        }

    }

    /**
     * Moves this view's listener from the old store to the new one; null detaches it.
     */
    public void setVariableManager(VariableStore variableManager) {
        if(this.variableManager != null) {
            this.variableManager.removeListener(this.variableListener);
        }

        this.variableManager = variableManager;
        if(this.variableManager != null) {
            this.variableManager.addListener(this.variableListener);
        }

    }

    static {
        // Only '*' and '/' change for display.
        SYMBOL_MAP.put(Character.valueOf('*'), Character.valueOf('×'));
        SYMBOL_MAP.put(Character.valueOf('/'), Character.valueOf('÷'));
    }

    /**
     * Starts with no expression, so buildViews does nothing until setExpression is called.
     */
    public ExpressionView(Context context) {
        super(context);
        this.tokenViews = new HashMap();
        this.variableTokens = new HashMap();
        this.clickListener = new TokenClickListener(this);
        this.selectionListeners = new LinkedList();
        this.editListeners = new LinkedList();
        this.inputValidators = new LinkedList();
        this.variables = new LinkedList();
        this.knownFunctions = new LinkedList();
    }
}
