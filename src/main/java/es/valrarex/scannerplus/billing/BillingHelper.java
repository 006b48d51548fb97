/*
 * Wraps the store's billing service in callback style, though every call reports to its listener
 * before returning. asyncInProgress marks a running purchase: launchPurchaseFlow sets it and
 * leaves it set whatever the outcome. While it is set, queryInventory and any further purchase
 * answer BUSY at once. Only completePurchase or endAsyncOperation clear it, so callers must end
 * every purchase they start.
 */
package es.valrarex.scannerplus.billing;

import android.content.Context;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

/**
 * Talks to the store's billing service; runs one operation at a time.
 */
public class BillingHelper {

    public interface OnBillingResultListener {
        void onBillingCheck(BillingResult result);
    }

    public interface OnInventoryListener {
        void onInventoryLoaded(BillingResult result, Inventory inventory);
    }

    public interface OnPurchaseListener {
        void onPurchaseResult(BillingResult result, Purchase purchase);
    }

    public interface OnPurchaseCompletedListener {
        void onPurchaseCompleted(Purchase purchase, BillingResult result);
    }

    // The helper's own responses: another operation runs; the store's data can't be read.
    static final int BUSY = -1, BAD_RESPONSE = -2;

    final Context context;
    final InAppBillingService service = new InAppBillingService();
    boolean asyncInProgress;

    public BillingHelper(Context context){
        this.context = context;
    }

    public void startSetup(OnBillingResultListener listener){
        listener.onBillingCheck(new BillingResult(service.isBillingSupported(context.getPackageName())));
    }

    public void queryInventory(OnInventoryListener listener){
        if (asyncInProgress) {
            // Listeners must cope with a null inventory on this path.
            listener.onInventoryLoaded(new BillingResult(BUSY), null);
            return;
        }
        Inventory inventory = new Inventory();
        int response = InAppBillingService.RESULT_OK;
        try {
            for (String[] owned : service.getPurchases(context.getPackageName())) {
                Purchase p = new Purchase(owned[0], owned[1]);
                // Keyed by sku, so a later entry for the same sku replaces an earlier one.
                inventory.purchases.put(p.sku, p);
            }
        } catch (JSONException e) {
            // The inventory still goes to the listener, holding whatever purchases were read
            // before the bad entry.
            response = BAD_RESPONSE;
        }
        listener.onInventoryLoaded(new BillingResult(response), inventory);
    }

    // The operation lasts until completePurchase or endAsyncOperation.
    public void launchPurchaseFlow(String sku, OnPurchaseListener listener){
        if (asyncInProgress) {
            listener.onPurchaseResult(new BillingResult(BUSY), null);
            return;
        }
        // Set before the service call, so a call made from inside the listener also sees BUSY.
        asyncInProgress = true;
        String[] bought = service.buy(context.getPackageName(), sku);
        Purchase purchase = null;
        try {
            if (bought != null) purchase = new Purchase(bought[0], bought[1]);
        } catch (JSONException e) {
            // Read as a failed purchase.
        }
        // A null from buy and unreadable JSON both end as RESULT_USER_CANCELED, which is a
        // failure.
        listener.onPurchaseResult(new BillingResult(purchase != null ? InAppBillingService.RESULT_OK
                : InAppBillingService.RESULT_USER_CANCELED), purchase);
    }

    public void completePurchase(Purchase purchase, OnPurchaseCompletedListener listener){
        endAsyncOperation();
        listener.onPurchaseCompleted(purchase, new BillingResult(InAppBillingService.RESULT_OK));
    }

    public void endAsyncOperation(){
        asyncInProgress = false;
    }
}
