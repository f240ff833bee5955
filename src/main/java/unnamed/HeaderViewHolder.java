/*
 * Wraps an already inflated header view so the RecyclerView can show it as a row.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the header row.
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {
    HeaderViewHolder(View headerView) {
        super(headerView);
    }
}
