package unnamed;

/**
 * Forwards canvasController presses to the canvas's focused node as edits. Every edit is silently dropped
 * while no node is focused, except clear, which always reaches the canvas controller.
 */
class KeypadListener implements KeypadInputListener {
    final CanvasController canvasController;
    KeypadListener(CanvasController canvasController) {
        this.canvasController = canvasController;
    }

    @Override
    public void delete() {
        if (this.canvasController.focusedNode != null) {
            this.canvasController.focusedNode.applyEdit(new ExpressionEdit(EditType.DELETE));
        }
    }

    @Override
    public void insertNumber(char number) {
        if (this.canvasController.focusedNode != null) {
            this.canvasController.focusedNode.applyEdit(new ExpressionEdit(EditType.INSERT, TokenType.NUMBER, String.valueOf(number)));
        }
    }

    @Override
    public void insertFunction(String name) {
        if (this.canvasController.focusedNode != null) {
            this.canvasController.focusedNode.applyEdit(new ExpressionEdit(EditType.INSERT, TokenType.FUNCTION, name));
        }

    }

    @Override
    public void clear() {
        // Called even without a focused node, so the canvas controller decides what to do then.
        this.canvasController.clearAll();
    }

    @Override
    public void insertOperator(char operator) {
        if (this.canvasController.focusedNode != null) {
            this.canvasController.focusedNode.applyEdit(new ExpressionEdit(EditType.INSERT, TokenType.OPERATOR, String.valueOf(operator)));
        }
    }
}
