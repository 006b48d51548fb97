package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK, which can't be had here: it shows no ads. The banner is a
 * placeholder view in the main layout.
 */
public class MobileAds {

    public static void initialize(Context context, String appId){
    }
}
