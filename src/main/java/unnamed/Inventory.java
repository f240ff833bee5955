/*
 * Holds the results of an inventory query: SKU details and purchases, each keyed by product id, so
 * a later entry with the same id replaces an earlier one. hasPurchase and getSkuDetails are the
 * lookups that the inventory listener uses.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    Map<String, SkuDetails> skuDetails = new HashMap<>();
    Map<String, Purchase> purchases = new HashMap<>();

    Inventory() {}

    /**
     * Returns the product ids of purchases whose type equals itemType, in HashMap iteration order,
     * or an empty list when none match.
     */
    List getSkusByType(String itemType) {
        List skus = new ArrayList();
        for (Purchase purchase: purchases.values()) {
            if (purchase.getType().equals(itemType)) {
                skus.add(purchase.getProductId());
            }
        }
        return skus;
    }

    public SkuDetails getSkuDetails(String skuId) {
        // Returns null for an unknown id.
        return (SkuDetails) skuDetails.get(skuId);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getProductId(), purchase);
    }

    void addSkuDetails(SkuDetails skuDetails) {
        this.skuDetails.put(skuDetails.getProductId(), skuDetails);
    }

    public boolean hasPurchase(String productId) {
        return purchases.containsKey(productId);
    }
}
