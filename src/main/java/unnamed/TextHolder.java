/*
 * Inflates the design library's subheader layout as an unattached row view for the RecyclerView to
 * place.
 */
package unnamed;

import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Holds a subheader row.
 */
class TextHolder extends RecyclerView.ViewHolder {
    TextHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.design_navigation_item_subheader, parent, false));
    }
}
