/*
 * RecyclerView adapter with exactly one item: the view passed in.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class SingleViewAdapter extends RecyclerView.Adapter {
    private final View view;

    SingleViewAdapter(View view) {
        this.view = view;
    }

    @Override
    public SingleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Wraps the stored view itself rather than inflating a new one, so the single item always
        // shows that view.
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing to bind
    }

    @Override
    public int getItemCount() {
        // Fixed at one, whatever the data.
        return 1;
    }
}
