package unnamed;

import android.view.View;

/**
 * Holder that only wraps the given view.
 */
class SingleViewHolder extends mR {
    public SingleViewHolder(View view) {
        super(view);
    }
}
