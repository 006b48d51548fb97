/*
 * Handles the inventory result that a successful billing check asks for, and uses the premium
 * purchase to decide whether ads stay on. A premium purchase in state 0 clears adsEnabled and
 * makes sure the NRUDIA preference holds a value above zero, rewriting it when it does not. No
 * purchase, or any other state, turns ads back on.
 */
package es.valrarex.scannerplus;

import android.content.SharedPreferences;

import es.valrarex.scannerplus.billing.BillingHelper;
import es.valrarex.scannerplus.billing.BillingResult;
import es.valrarex.scannerplus.billing.Inventory;
import es.valrarex.scannerplus.billing.Purchase;
import es.valrarex.scannerplus.util.Codec;
import es.valrarex.scannerplus.util.Utils;

class InventoryListener implements BillingHelper.OnInventoryListener {

    final MainActivity activity;

    InventoryListener(MainActivity activity){
        this.activity = activity;
    }


    @Override
    public void onInventoryLoaded(BillingResult result, Inventory i) {
        if(activity.billingHelper == null) return;
        if(result.isFailure()){
            return;
        }

        Purchase p = i.getPurchase(activity.premiumSku);
        if(p != null && p.getPurchaseState() == 0) {
            //Ok, inapp purchased
            activity.adsEnabled = false;
            String snrudia = activity.preferences.getString("NRUDIA", "");
            //Save new random nrudia if missing or not above zero
            if(snrudia.isEmpty()
                    || Integer.parseInt(Codec.decode(Utils.extractEvenChars(snrudia))) <= 0) {
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString("NRUDIA", Utils.shuffleWithDigits(Codec.initialValue()));
                boolean commitOK = editor.commit();
                // Ads are hidden only here, after a rewrite that committed. A stored value already
                // above zero leaves the preference and ad visibility as they are.
                if(commitOK){
                    activity.setAdsVisible(false);
                }
            }
        } else{
            //Not purchased
            activity.adsEnabled = true;
        }
    }
}
