/*
 * Holds one store purchase (app, order id, token, SKU, purchase and expiry times as text, and an
 * auto-renew flag) and turns it into a snake_case map.
 */
package app.data.model;

import java.util.HashMap;
import java.util.Map;

public class PurchaseRecord {
    /**
     * These fields are public, so any code can change them after construction, and toMap reflects
     * the change.
     */
    public String sku;
    public String purchaseToken;
    public String expireTime;
    public String appName;
    public String orderId;
    public String purchaseTime;
    public boolean autoRenew;

    /**
     * expireTime is the fifth argument and purchaseTime the sixth; passing them the other way
     * round swaps the two times in the map.
     */
    public PurchaseRecord(String appName, String orderId, String purchaseToken, String sku, String expireTime, String purchaseTime, boolean autoRenew) {
        this.appName = appName;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.expireTime = expireTime;
        this.autoRenew = autoRenew;
    }

    public Map toMap() {

        Map response = new HashMap();
        response.put("app_name", appName);
        response.put("order_id", orderId);
        response.put("purchase_token", purchaseToken);
        response.put("sku", sku);
        response.put("purchase_time", purchaseTime);
        response.put("expire_time", expireTime);
        response.put("is_autorenew", autoRenew);

        return response;
    }

}
