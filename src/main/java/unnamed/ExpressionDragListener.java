/*
 * Turns a dragged variable letter into an insertion at the token view this listener is attached
 * to. At drag start the first character of the clip label is taken as the letter and retained in
 * the view's variable store, and a drop only sets a flag. When the drag ends after a drop and
 * every input validator accepts the letter, it joins the view's variables, this view's token is
 * selected and an INSERT VARIABLE edit is applied; otherwise the name is released and freed again.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

import java.util.Iterator;

class ExpressionDragListener implements View.OnDragListener {
    /**
     * Set by ACTION_DROP and cleared at every drag end, so each drag starts with it false.
     */
    private boolean dropped;
    private Character dragChar;
    final ExpressionView expressionView;

    ExpressionDragListener(ExpressionView expressionView) {
        this.expressionView = expressionView;
        this.dropped = false;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        boolean handled;
        switch(event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                this.dragChar = event.getClipDescription().getLabel().charAt(0);
                this.expressionView.variableManager.retainName(this.dragChar.charValue());
                handled = true;
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
            default:
                handled = true;
                break;
            case DragEvent.ACTION_DROP:
                this.dropped = true;
                handled = true;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                if(this.dragChar != null) {
                    if(this.dropped) {
                        Iterator validator = this.expressionView.inputValidators.iterator();

                        // The loop exits as soon as one validator rejects the letter; the insert
                        // happens only when all accept and the iterator runs out.
                        do {
                            if(!validator.hasNext()) {
                                this.expressionView.variables.add(this.dragChar);
                                this.expressionView.selectToken((Token)view.getTag());
                                this.expressionView.applyEdit(new ExpressionEdit(EditType.INSERT, TokenType.VARIABLE, String.valueOf(this.dragChar)));
                                this.dropped = false;
                                return true;
                            }
                        } while(((NodeCharFilter)validator.next()).accepts(this.expressionView, this.dragChar.charValue()));

                        this.dropped = false;
                        this.expressionView.variableManager.releaseName(this.dragChar.charValue());
                        this.expressionView.variableManager.freeName(this.dragChar.charValue());
                    } else {
                        this.expressionView.variableManager.releaseName(this.dragChar.charValue());
                        this.expressionView.variableManager.freeName(this.dragChar.charValue());
                    }
                }

                this.dropped = false;
                handled = true;
        }

        return handled;
    }
}
