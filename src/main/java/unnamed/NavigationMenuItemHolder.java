package unnamed;

import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a menu item row; a click on it goes to the listener.
 */
class NavigationMenuItemHolder extends RecyclerView.ViewHolder {
    NavigationMenuItemHolder(LayoutInflater inflater, ViewGroup parent, View.OnClickListener listener) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        super(inflater.inflate(R.layout.design_navigation_item, parent, false));
        // All rows share the one listener passed in.
        itemView.setOnClickListener(listener);
    }
}
