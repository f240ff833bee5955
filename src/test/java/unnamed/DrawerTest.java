/*
 * Checks the rows of MainActivity's navigation drawer and what picking them does. pick() is shared
 * with SessionTest and SettingsTest. It opens the drawer without animation, clicks a row by index,
 * then steps the close animation until the drawer shuts. It stops after at most 100 frames, so a
 * drawer that never closes cannot hang the test. Row 1 opens the saved-file list and row 2 starts
 * SettingsActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.SubMenu;

import com.syouth.acalc.MainActivity;
import com.syouth.acalc.R;
import com.syouth.acalc.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The drawer's rows are built by NavigationMenuAdapter; picking one opens its screen and closes
 * the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Opens the drawer, clicks a row and lets the drawer settle.
     */
    static DrawerLayout pick(MainActivity activity, int row) {
        DrawerLayout drawer = activity.findViewById(R.id.navigation_drawer);
        drawer.openDrawer(Gravity.START, false);
        Gestures.idle();
        // The menu rows are the children of the RecyclerView that is NavigationView's first child.
        RecyclerView menu = (RecyclerView) ((NavigationView) activity.findViewById(R.id.navigation)).getChildAt(0);
        menu.getChildAt(row).performClick();
        // Each pass idles the main looper and calls computeScroll to step the closing slide.
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(Gravity.START); frame++) {
            Gestures.idle();
            drawer.computeScroll();
        }
        return drawer;
    }

    @Test
    public void rowsOpenTheSavedFilesAndTheSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = (RecyclerView) ((NavigationView) activity.findViewById(R.id.navigation)).getChildAt(0);
        assertTrue(menu.getAdapter() instanceof NavigationMenuAdapter);
        // There are three rows: the two entries at indexes 1 and 2 plus the row at index 0.
        assertEquals(3, menu.getAdapter().getItemCount());

        DrawerLayout drawer = pick(activity, 2);
        // The started intent is read from the shadow; no settings screen is actually created.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        pick(activity, 1);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        // A fresh app has saved no files, so the dialog's list is empty.
        assertEquals(0, ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void aCheckedSubmenuChildIsTheCheckedItem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = activity.findViewById(R.id.navigation);
        NavigationMenuAdapter adapter = (NavigationMenuAdapter) ((RecyclerView) navigation.getChildAt(0)).getAdapter();
        // Adds a checkable submenu item with id 7 and checks it, then rebuilds the rows with
        // update().
        SubMenu more = navigation.getMenu().addSubMenu("More");
        more.add(0, 7, 0, "Seven").setCheckable(true).setChecked(true);
        adapter.update();
        // The saved state stores the checked item's id, so 7 shows that a checked child inside a
        // submenu is found.
        assertEquals(7, adapter.saveInstanceState().getInt("android:menu:checked"));
    }
}
