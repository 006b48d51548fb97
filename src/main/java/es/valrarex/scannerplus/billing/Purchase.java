/*
 * Parses the store's JSON once, when built, and keeps the raw text and the signature unchanged for
 * verification.
 */
package es.valrarex.scannerplus.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store describes it in JSON, with the store's signature of that JSON.
 */
public class Purchase {

    final String originalJson;
    final String signature;
    final String sku;
    final int purchaseState;

    public Purchase(String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.originalJson = json;
        this.signature = signature;
        // Missing fields give "" and 0 rather than an error; only invalid JSON throws.
        this.sku = o.optString("productId");
        this.purchaseState = o.optInt("purchaseState");
    }

    public int getPurchaseState(){
        return purchaseState;
    }

    public String getOriginalJson(){
        return originalJson;
    }

    public String getSignature(){
        return signature;
    }
}
