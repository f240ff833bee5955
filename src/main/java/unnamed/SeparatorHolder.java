/*
 * Inflates the design library's separator layout against the parent without attaching it, because
 * the RecyclerView attaches row views itself.
 */
package unnamed;

import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holds a separator row.
 */
class SeparatorHolder extends RecyclerView.ViewHolder {
    SeparatorHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.design_navigation_item_separator, parent, false));
    }
}
