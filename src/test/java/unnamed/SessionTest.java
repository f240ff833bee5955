/*
 * Covers saving and reopening calculations in MainActivity. makePair links a node holding 7 to a
 * node holding a*2. save() works the name dialog, and the saved file is read back as JSON or
 * opened from the drawer's file list. The last test destroys the activity and starts new ones to
 * check the session that was kept, first with the setting on and then off.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syouth.acalc.MainActivity;
import com.syouth.acalc.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Calculations are saved under a name and opened from the drawer; the last session is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * The controller is kept so the first activity can be paused, stopped and destroyed later.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Makes `7` and `a*2`, a taken from the first, at (40, 40) and (40, 180).
     */
    private void makePair() {
        // Touches at (60, 60) and (60, 200) put the nodes at (40, 40) and (40, 180), 20 up and
        // left.
        ViewGroup source = Gestures.createNode(activity, 60, 60);
        Gestures.press(activity, R.id.num_7);
        ViewGroup user = Gestures.createNode(activity, 60, 200);
        Gestures.link(source, Gestures.expression(user).getChildAt(0), "a");
        // After the drop, the keys continue after the dropped "a", so the user node reads "a*2".
        Gestures.press(activity, R.id.op_mul, R.id.num_2);
    }

    private void save(String name, int button) {
        activity.findViewById(R.id.save_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(button).performClick();
        Gestures.idle();
        // Every button used here, even OK with an empty name, has to close the dialog.
        assertFalse(dialog.isShowing());
    }

    private String nodeText(int index) {
        ViewGroup node = (ViewGroup) Gestures.canvas(activity).getChildAt(index);
        // The expression, result and position go into one string so a single assert checks all
        // three.
        return Gestures.expression(node).getExpression() + " = " + Gestures.result(node).getText()
                + " at " + node.getX() + "," + node.getY();
    }

    @Test
    public void saveWritesTheGraphUnderTheGivenName() throws Exception {
        makePair();
        // Neither an empty name with OK nor any name with Cancel writes a file, so the files
        // directory stays empty.
        save("", DialogInterface.BUTTON_POSITIVE);
        save("dropped", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, activity.getFilesDir().list().length);

        save("pair", DialogInterface.BUTTON_POSITIVE);
        // The file is named after the entered name plus ".sav". Its roots hold the source node,
        // and the user node appears among the source's children.
        JSONObject source = new JSONObject(FileUtils.readFile(activity, "pair.sav"))
                .getJSONArray("root_nodes").getJSONObject(0);
        assertEquals("7", source.getString("expression"));
        // Positions are stored as whole numbers.
        assertEquals("[40,40]", source.getJSONArray("coords").toString());
        assertEquals("[\"a\"]", source.getJSONArray("emited_variables").toString());
        JSONObject user = source.getJSONArray("children").getJSONObject(0);
        assertEquals("a*2", user.getString("expression"));
        assertEquals("[40,180]", user.getJSONArray("coords").toString());
        assertEquals("[\"a\"]", user.getJSONArray("used_variables").toString());
    }

    @Test
    public void aFilePickedFromTheDrawerReplacesTheCanvas() {
        makePair();
        save("pair", DialogInterface.BUTTON_POSITIVE);
        // The canvas is cleared and given a different node, so loading can be seen to replace it:
        // the count comes out as 2, not 3.
        Gestures.press(activity, R.id.clear);
        Gestures.createNode(activity, 200, 100);

        DrawerTest.pick(activity, 1);
        // Item 0 is "pair", the only file saved.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Gestures.idle();
        assertEquals(2, Gestures.canvas(activity).getChildCount());
        assertEquals("7 = 7.0 at 40.0,40.0", nodeText(0));
        assertEquals("a*2 = 14.0 at 40.0,180.0", nodeText(1));

        // Still linked: the second follows the first.
        Gestures.expression((ViewGroup) Gestures.canvas(activity).getChildAt(0)).getChildAt(0).performClick();
        // The source's 7 becomes 71, and the user node recomputes 71*2 = 142.
        Gestures.press(activity, R.id.num_1);
        assertEquals("a*2 = 142.0 at 40.0,180.0", nodeText(1));
    }

    @Test
    public void theLastSessionIsRestoredOnlyWhenTheSettingIsOn() {
        Gestures.createNode(activity, 60, 60);
        Gestures.press(activity, R.id.num_5);
        // Shutting the activity down keeps the single 5 node for the next start.
        controller.pause().stop().destroy();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the default setting, the new activity rebuilds the node at its old position with
        // its result.
        assertEquals(1, Gestures.canvas(activity).getChildCount());
        assertEquals("5 = 5.0 at 40.0,40.0", nodeText(0));

        AppPreferences.setSaveLastSession(activity, false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the setting off, the next start begins with an empty canvas.
        assertEquals(0, Gestures.canvas(activity).getChildCount());
    }
}
