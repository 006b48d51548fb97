/*
 * Last step of a purchase: once the helper reports that completion succeeded, it shows a
 * confirmation toast, hides the ads and clears adsEnabled. A failed completion, or a helper that
 * is already gone, changes nothing.
 */
package es.valrarex.scannerplus;

import android.widget.Toast;

import es.valrarex.scannerplus.billing.BillingHelper;
import es.valrarex.scannerplus.billing.BillingResult;
import es.valrarex.scannerplus.billing.Purchase;

class PurchaseCompletedListener implements BillingHelper.OnPurchaseCompletedListener {

    final MainActivity activity;

    PurchaseCompletedListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPurchaseCompleted(Purchase p, BillingResult r) {
        if(activity.billingHelper == null) return;
        if(r.isSuccess()){
            //Ok
            Toast.makeText(activity.context, R.string.message_purchase_ok, Toast.LENGTH_LONG).show();
            activity.setAdsVisible(false);
            activity.adsEnabled = false;
        }
    }
}
