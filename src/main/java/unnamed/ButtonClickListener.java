package unnamed;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final CalcButtonController controller;
    final ExpressionGraph callback;

    ButtonClickListener(CalcButtonController controller, ExpressionGraph callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        (new SaveDialog(this.controller, this.controller.context, this.callback)).show();
    }
}
