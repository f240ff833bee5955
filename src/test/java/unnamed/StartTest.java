/*
 * Starts MainActivity once and checks what the user first sees. That is the canvas, the save
 * button and a sample of keypad keys with their labels. Opening the drawer shows the "Saved
 * calculations" and "Settings" entries at rows 1 and 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.internal.NavigationMenuItemView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.Button;

import com.syouth.acalc.MainActivity;
import com.syouth.acalc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: MainActivity's screen shows the canvas, the keypad, the save button and the
 * drawer with its two entries.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void mainActivityShowsCanvasKeypadSaveButtonAndDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(Gestures.canvas(activity).isShown());
        assertTrue(activity.findViewById(R.id.save_button).isShown());
        // Keys and labels pair up by index, so both arrays must keep the same order and length.
        int[] keys = {R.id.num_7, R.id.op_div, R.id.parentecis, R.id.sqrt2, R.id.ctan, R.id.del, R.id.clear};
        String[] words = {"7", "÷", "( )", "√", "ctan", "DEL", "C"};
        for (int i = 0; i < keys.length; i++) {
            Button key = activity.findViewById(keys[i]);
            assertTrue(key.isShown());
            assertEquals(words[i], key.getText().toString());
        }

        DrawerLayout drawer = activity.findViewById(R.id.navigation_drawer);
        // Opening without animation plus one idle lays out the drawer's rows before they are read.
        drawer.openDrawer(Gravity.START, false);
        Gestures.idle();
        RecyclerView menu = (RecyclerView) ((NavigationView) activity.findViewById(R.id.navigation)).getChildAt(0);
        assertTrue(menu.isShown());
        // Rows 1 and 2 are the two entries; row 0 is not read as a menu item here.
        assertEquals("Saved calculations", ((NavigationMenuItemView) menu.getChildAt(1)).getItemData().getTitle());
        assertEquals("Settings", ((NavigationMenuItemView) menu.getChildAt(2)).getItemData().getTitle());
    }
}
