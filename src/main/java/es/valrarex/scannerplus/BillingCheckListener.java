/*
 * Once the billing check succeeds and the helper still exists, this starts an inventory query
 * whose result goes to the activity's inventory listener. A failed check stops here without any
 * notice.
 */
package es.valrarex.scannerplus;

import es.valrarex.scannerplus.billing.BillingHelper;
import es.valrarex.scannerplus.billing.BillingResult;

class BillingCheckListener implements BillingHelper.OnBillingResultListener {

    final MainActivity activity;

    BillingCheckListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBillingCheck(BillingResult billingResult) {
        if(!billingResult.isSuccess()) return;
        if(activity.billingHelper == null) return;
        activity.billingHelper.queryInventory(activity.inventoryListener);
    }
}
