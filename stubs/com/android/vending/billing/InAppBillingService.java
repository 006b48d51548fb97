package com.android.vending.billing;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's in-app billing service, which can't be had here. It answers unpaid:
 * billing is supported, nothing is owned and every purchase ends cancelled by the user.
 */
public class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    /** Owned purchases as {purchase JSON, signature}; empty unless a test puts one in. */
    public static final List<String[]> owned = new ArrayList<>();

    public int isBillingSupported(String packageName){
        return RESULT_OK;
    }

    public List<String[]> getPurchases(String packageName){
        return new ArrayList<>(owned);
    }

    /** Returns the new purchase as {purchase JSON, signature}, or null when cancelled. */
    public String[] buy(String packageName, String sku){
        return null;
    }
}
