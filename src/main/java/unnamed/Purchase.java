/*
 * Parses a purchase record from billing JSON and keeps the raw JSON, item type and signature
 * alongside the parsed fields. Missing fields become empty strings or zero through the opt getters
 * instead of failing, so only malformed JSON throws.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    String packageName;
    String orderId;
    String originalJson;
    String developerPayload;
    String type;
    String productId;
    long purchaseTime;
    int purchaseState;
    String signature;
    String token;

    public Purchase(String itemType, String jsonPurchaseInfo,
                               String signature) throws JSONException {
        type = itemType;
        originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(originalJson);
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        productId = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        purchaseState = o.optInt("purchaseState");
        developerPayload = o.optString("developerPayload");
        // Uses "token", falls back to "purchaseToken", and finally to an empty string when neither
        // key is present.
        token = o.optString("token", o.optString("purchaseToken"));
        this.signature = signature;
    }

    public String getType() { return type; }
    public String getProductId() { return productId; }
    public String getToken() { return token; }

    @Override
    public String toString() { return "PurchaseInfo(type:" + type + "):" + originalJson; }
}
