/*
 * Handles drawer menu selections. saved_calcs opens a SavedFilesDialog whose chosen file goes to
 * the canvas controller by name, and settings starts SettingsActivity.
 */
package unnamed;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Gravity;
import android.view.MenuItem;

import com.syouth.acalc.R;
import com.syouth.acalc.SettingsActivity;

class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    final NavigationController controller;

    NavigationItemListener(NavigationController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Any other id does nothing here, but the drawer still closes.
        switch (id) {
            case R.id.saved_calcs:
                SavedFilesDialog f = new SavedFilesDialog(controller.activity, new FileNameListener(this));
                f.show();
                break;

            case R.id.settings:
                controller.activity.startActivity(new Intent(controller.activity, SettingsActivity.class));
                break;
        }

        controller.drawer.closeDrawer(Gravity.START);
        // Returning true tells NavigationView the selection was handled and the item should appear
        // selected.
        return true;
    }
}
