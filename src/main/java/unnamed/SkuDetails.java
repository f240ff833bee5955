/*
 * Parses one SKU description from billing JSON and keeps the raw text. Absent fields are read as
 * empty strings through optString, so getPrice never returns null. Only malformed JSON throws.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    String itemType;
    String productId;
    String type;
    String price;
    String title;
    String description;
    String originalJson;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        originalJson = jsonSkuDetails;
        JSONObject o = new JSONObject(this.originalJson);
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getProductId() { return productId; }
    public String getPrice() { return price; }

    @Override
    public String toString() {
        return "SkuDetails:" + originalJson;
    }
}
