/*
 * Stand-in for the in-app billing helper and the store behind it, which cannot be had here. No
 * store is reached. Its catalogue is empty and nothing is owned unless a test or a run adds a
 * product with its price or marks one owned; a purchase comes back unpaid unless a test allows
 * it. It answers inside each call. Setup leaves it busy until setBusy(false); calls made while
 * busy fail.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class IabHelper {
    /**
     * Product id to price, for the products the store lists.
     */
    static final HashMap catalogue = new HashMap();
    static final HashSet owned = new HashSet();
    static boolean purchasesAllowed;

    private boolean busy;

    public IabHelper(Context context, String publicKey) {
    }

    public void startSetup(IabSetupListener listener) {
        busy = true;
        listener.onSetupFinished(new ErrorInfo(0, "Setup successful."));
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List skus, IabInventoryListener listener) {
        if (busy) {
            listener.onQueryInventoryFinished(new ErrorInfo(-1, "Another operation is in progress."), null);
            return;
        }
        Inventory inventory = new Inventory();
        try {
            for (Object sku : skus) {
                if (querySkuDetails && catalogue.containsKey(sku)) {
                    inventory.addSkuDetails(new SkuDetails("inapp", new JSONObject().put("productId", sku)
                            .put("type", "inapp").put("price", catalogue.get(sku)).toString()));
                }
                if (owned.contains(sku)) {
                    inventory.addPurchase(purchase((String) sku));
                }
            }
        } catch (JSONException e) {
            listener.onQueryInventoryFinished(new ErrorInfo(-2, e.getMessage()), null);
            return;
        }
        listener.onQueryInventoryFinished(new ErrorInfo(0, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, IabPurchaseListener listener) {
        if (busy) {
            listener.onPurchaseFinished(new ErrorInfo(-1, "Another operation is in progress."), null);
        } else if (!purchasesAllowed) {
            listener.onPurchaseFinished(new ErrorInfo(1, "Not paid."), null);
        } else {
            try {
                Purchase purchase = purchase(sku);
                owned.add(sku);
                listener.onPurchaseFinished(new ErrorInfo(0, "Success."), purchase);
            } catch (JSONException e) {
                listener.onPurchaseFinished(new ErrorInfo(-2, e.getMessage()), null);
            }
        }
    }

    /**
     * The purchase flow never goes through another activity here.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * A disposed helper refuses later calls.
     */
    public void dispose() {
        busy = true;
    }

    private static Purchase purchase(String sku) throws JSONException {
        return new Purchase("inapp", new JSONObject().put("productId", sku).toString(), "");
    }
}
