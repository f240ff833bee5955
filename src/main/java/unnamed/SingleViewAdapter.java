package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter that always reports one item and hands out the same view.
 */
class SingleViewAdapter extends mt {
    private final View view;

    SingleViewAdapter(View view) {
        this.view = view;
    }

    @Override
    public SingleViewHolder a(ViewGroup parent, int viewType) {
        return new SingleViewHolder(view);
    }

    /**
     * The single view is never rebound, so this is left empty.
     */
    @Override
    public void a(mR holder, int position) {
        // Nothing to bind
    }

    @Override
    public int a() {
        return 1;
    }
}
