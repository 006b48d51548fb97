/*
 * Receives the outcome of a purchase flow and hands each verified purchase to the helper for
 * completion, whose result reaches PurchaseCompletedListener. A missing helper or a failed
 * purchase turns ads back on, and a failure also ends the helper's async operation. A purchase
 * that fails verification returns with adsEnabled unchanged.
 */
package es.valrarex.scannerplus;

import es.valrarex.scannerplus.billing.BillingHelper;
import es.valrarex.scannerplus.billing.BillingResult;
import es.valrarex.scannerplus.billing.Purchase;

class PurchaseResultListener implements BillingHelper.OnPurchaseListener {

    final MainActivity activity;

    PurchaseResultListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPurchaseResult(BillingResult result, Purchase purchase) {
        if(activity.billingHelper == null){
            activity.adsEnabled = true;
            return;
        }

        if(result.isFailure()){
            //Purchase failed
            activity.adsEnabled = true;
            activity.billingHelper.endAsyncOperation();
            return;
        }

        if(!activity.verifyPurchase(purchase)) return;
        activity.billingHelper.completePurchase(purchase, activity.purchaseCompletedListener);
    }
}
