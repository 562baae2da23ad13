package callbacks;

import java.util.List;

/**
 * Receives the in-app purchases the billing client reports.
 */
public interface PurchaseCallback {
    /**
     * The list is raw-typed, as reported by the billing client.
     */
    void onPurchasesLoaded(List purchases);
}
