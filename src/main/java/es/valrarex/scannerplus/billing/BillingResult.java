/*
 * Success means exactly code 0; every other code, including the helper's negative ones, counts as
 * failure.
 */
package es.valrarex.scannerplus.billing;

/**
 * The store's response code for a billing operation; 0 is success.
 */
public class BillingResult {

    final int response;

    public BillingResult(int response){
        this.response = response;
    }

    public boolean isSuccess(){
        return response == 0;
    }

    public boolean isFailure(){
        return !isSuccess();
    }
}
