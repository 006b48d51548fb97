/*
 * Looking up an sku the user owns no purchase for gives null.
 */
package es.valrarex.scannerplus.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by sku.
 */
public class Inventory {

    final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku){
        return purchases.get(sku);
    }
}
