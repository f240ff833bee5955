/*
 * Plain ViewHolder that wraps a given view; SingleViewAdapter uses it for its one item.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SingleViewHolder extends RecyclerView.ViewHolder {
    public SingleViewHolder(View view) {
        super(view);
    }
}
