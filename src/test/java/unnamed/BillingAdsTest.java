/*
 * Robolectric tests that run MainActivity and SettingsActivity through their lifecycles. The
 * billing store is set up through IabHelper's static catalogue, owned set and purchasesAllowed
 * flag. Each test then checks the outcome through AppPreferences, the stored ad time and the
 * dialogs shown. The JSON parsing of Purchase and SkuDetails and Inventory's bookkeeping are
 * tested directly. Because the store settings are static, emptyTheStore resets them after every
 * test so that no test sees another's products or purchases.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;

import com.syouth.acalc.MainActivity;
import com.syouth.acalc.R;
import com.syouth.acalc.SettingsActivity;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Billing and interstitial ads through the stand-ins, from MainActivity; the billing data behind
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void emptyTheStore() {
        IabHelper.catalogue.clear();
        IabHelper.owned.clear();
        IabHelper.purchasesAllowed = false;
    }

    private ActivityController<MainActivity> start() {
        // setup runs the activity through create, start and resume; Gestures.idle is called before
        // the test goes on.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Gestures.idle();
        return controller;
    }

    private long adShownAt() {
        // Reads the time stored under ads_shown, or 0 when the key was never written.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("ads_shown", 0);
    }

    @Test
    public void anAdShowsFromTheSecondStartThenTheRemovalOffer() {
        IabHelper.catalogue.put("ads_remover_inapp", "0.99");
        // The first full start and stop must record no ad time and show no dialog.
        start().pause().stop().destroy();
        assertEquals(0, adShownAt());
        assertNull(ShadowAlertDialog.getLatestDialog());

        ActivityController<MainActivity> second = start();
        long shown = adShownAt();
        assertTrue(shown > 0);
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The offer's message must contain the catalogue price set above.
        assertTrue(shadowOf(offer).getMessage().toString().contains("0.99"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Gestures.idle();
        assertFalse(offer.isShowing());
        // Accepting closes the dialog, but with purchasesAllowed left false the removal is not
        // stored.
        assertFalse(AppPreferences.isRemoveAds(context));
        second.pause().stop().destroy();

        ActivityController<MainActivity> third = start();
        // A third start soon after the second leaves the stored time unchanged, so no new ad was
        // recorded.
        assertEquals(shown, adShownAt());
        // Moves the stored time back four minutes (240000 ms); the restart below must then record
        // a later time.
        AppPreferences.setAdsShown(context, shown - 4 * 60 * 1000);
        // restart() goes through MainActivity.onRestart, which resets the shown flag and asks for
        // an ad again.
        third.pause().stop().restart().start().resume();
        Gestures.idle();
        assertTrue(adShownAt() > shown - 4 * 60 * 1000);
    }

    @Test
    public void noAdWithoutAnOfferableRemoval() {
        // With no ads_remover_inapp entry in the catalogue, even the second start records no ad.
        start().pause().stop().destroy();
        start();
        assertEquals(0, adShownAt());
    }

    @Test
    public void anOwnedRemovalIsStoredAndNoAdShows() {
        IabHelper.catalogue.put("ads_remover_inapp", "0.99");
        IabHelper.owned.add("ads_remover_inapp");
        start().pause().stop().destroy();
        start();
        // An owned removal found on start is stored in preferences, and no ad time is recorded.
        assertTrue(AppPreferences.isRemoveAds(context));
        assertEquals(0, adShownAt());
    }

    @Test
    public void aPaidPurchaseFromTheSettingsRemovesTheAds() {
        IabHelper.catalogue.put("ads_remover_inapp", "0.99");
        IabHelper.purchasesAllowed = true;
        // With purchasesAllowed true, a click on the third row (index 2) of the settings list must
        // store the removal.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((RecyclerView) settings.findViewById(R.id.settings_list)).getChildAt(2).performClick();
        assertTrue(AppPreferences.isRemoveAds(context));
    }

    @Test
    public void purchasesAndProductDetailsParseTheirJson() throws Exception {
        Purchase purchase = new Purchase("inapp", "{\"productId\":\"p\",\"purchaseToken\":\"t\"}", "sig");
        assertEquals("p", purchase.getProductId());
        assertEquals("t", purchase.getToken());
        assertEquals("inapp", purchase.getType());
        // A purchase without purchaseToken yields an empty token, not null; a missing price
        // behaves the same below.
        assertEquals("", new Purchase("inapp", "{}", "").getToken());

        SkuDetails details = new SkuDetails("inapp", "{\"productId\":\"p\",\"price\":\"1.50\"}");
        assertEquals("1.50", details.getPrice());
        assertEquals("", new SkuDetails("inapp", "{}").getPrice());
        // Text that is not JSON must make SkuDetails throw JSONException; the AssertionError is
        // reached only if parsing succeeded.
        try {
            new SkuDetails("inapp", "not json");
            throw new AssertionError("parsed");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void inventoryKeepsTheLatestEntryPerProduct() throws Exception {
        Inventory inventory = new Inventory();
        inventory.addPurchase(new Purchase("inapp", "{\"productId\":\"p\"}", ""));
        inventory.addPurchase(new Purchase("subs", "{\"productId\":\"s\"}", ""));
        // Adding p again as subs replaces its inapp entry. subs then holds s and p, and inapp is
        // empty.
        inventory.addPurchase(new Purchase("subs", "{\"productId\":\"p\"}", ""));
        assertTrue(inventory.hasPurchase("p"));
        assertFalse(inventory.hasPurchase("q"));
        assertEquals(2, inventory.getSkusByType("subs").size());
        assertEquals(0, inventory.getSkusByType("inapp").size());

        inventory.addSkuDetails(new SkuDetails("inapp", "{\"productId\":\"p\",\"price\":\"1\"}"));
        // A second details entry for p replaces the first, so the price read back is "2"; an
        // unknown product gives null.
        inventory.addSkuDetails(new SkuDetails("inapp", "{\"productId\":\"p\",\"price\":\"2\"}"));
        assertEquals("2", inventory.getSkuDetails("p").getPrice());
        assertNull(inventory.getSkuDetails("q"));
    }
}
