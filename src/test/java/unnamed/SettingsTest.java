/*
 * Covers SettingsActivity and the AppPreferences values behind it. The first test reaches settings
 * from MainActivity's drawer and changes precision and session saving through the list rows. It
 * then checks that an existing node's result uses the new precision. The other tests read
 * AppPreferences directly: its first-run defaults, the time windows for ads and for the removal
 * offer, and the shorter list once ads are removed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.syouth.acalc.MainActivity;
import com.syouth.acalc.R;
import com.syouth.acalc.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screen, and the preferences it and the ads rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsStorePrecisionAndSessionAndOfferAdRemoval() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup node = Gestures.createNode(main, 60, 60);
        // The node's precision listener must outlive a collection.
        System.gc();
        DrawerTest.pick(main, 2);
        // The settings screen is built from the intent the drawer pick recorded.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = settings.findViewById(R.id.settings_list);
        // The rows are precision, session saving and the offer to remove ads.
        assertEquals(3, list.getChildCount());
        SeekBar bar = list.getChildAt(0).findViewById(R.id.precision_seekbar);
        TextView label = list.getChildAt(0).findViewById(R.id.seekbar_val);
        Switch session = list.getChildAt(1).findViewById(R.id.session_switch);
        // The precision and session defaults show in the bar, its label and the switch.
        assertEquals(5, bar.getProgress());
        assertEquals("5", label.getText().toString());
        assertTrue(session.isChecked());

        // Moving the bar updates the label and stores precision 2.
        bar.setProgress(2);
        assertEquals("2", label.getText().toString());
        assertEquals(2, AppPreferences.getPrecision(settings));
        // One click turns session saving off.
        session.performClick();
        assertFalse(AppPreferences.isSaveLastSession(settings));

        // The stand-in store answers unpaid, so the row stays.
        list.getChildAt(2).performClick();
        // Idling lets any reply posted after the click run before the checks.
        Gestures.idle();
        assertFalse(AppPreferences.isRemoveAds(settings));
        assertEquals(3, list.getAdapter().getItemCount());

        Gestures.press(main, R.id.num_2, R.id.op_div, R.id.num_3);
        // Back in MainActivity, 2/3 at precision 2 shows 0.67 in the node created before the
        // change.
        assertEquals("0.67", Gestures.result(node).getText().toString());
    }

    @Test
    public void theRemovalRowIsGoneOnceAdsAreRemoved() {
        AppPreferences.setRemoveAds(RuntimeEnvironment.getApplication(), true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With ads removed, only the precision and session rows remain.
        assertEquals(2, ((RecyclerView) settings.findViewById(R.id.settings_list)).getChildCount());
    }

    @Test
    public void preferencesDefaultToAFirstRunWithPrecision5AndSessionsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        // Fresh app data gives precision 5 and session saving on, with ads not removed and both
        // time windows already expired.
        assertEquals(5, AppPreferences.getPrecision(context));
        assertTrue(AppPreferences.isSaveLastSession(context));
        assertFalse(AppPreferences.isRemoveAds(context));
        assertTrue(AppPreferences.isAdsShownExpired(context));
        assertTrue(AppPreferences.isAdsRemoveDialogExpired(context));
        // checkFirstRun is true once and then false, so the first call records the first run.
        assertTrue(AppPreferences.checkFirstRun(context));
        assertFalse(AppPreferences.checkFirstRun(context));
    }

    @Test
    public void adsWaitThreeMinutesAndTheOfferThreeDays() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // 2 minutes ago counts as recent and 4 minutes ago as expired; 2 * 24 * 60 minutes is two
        // days for the offer, and 4 days counts as expired.
        long minute = 60 * 1000L;
        AppPreferences.setAdsShown(context, now - 2 * minute);
        assertFalse(AppPreferences.isAdsShownExpired(context));
        AppPreferences.setAdsShown(context, now - 4 * minute);
        assertTrue(AppPreferences.isAdsShownExpired(context));

        AppPreferences.setAdsRemoveDialogShown(context, now - 2 * 24 * 60 * minute);
        assertFalse(AppPreferences.isAdsRemoveDialogExpired(context));
        AppPreferences.setAdsRemoveDialogShown(context, now - 4 * 24 * 60 * minute);
        assertTrue(AppPreferences.isAdsRemoveDialogExpired(context));
    }
}
