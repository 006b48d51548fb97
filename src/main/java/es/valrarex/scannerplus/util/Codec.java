package es.valrarex.scannerplus.util;

import android.util.Base64;

import java.util.Random;

/**
 * Encodes a count as Base64 of its decimal text, whose length is always even.
 */
public class Codec {

    // A new random count above zero.
    public static String initialValue(){
        // nextInt(9999) gives 0 to 9998, so the count runs from 1 to 9999.
        return Base64.encodeToString(String.valueOf(1 + new Random().nextInt(9999)).getBytes(), Base64.NO_WRAP);
    }

    /**
     * Gives back the decimal text; parsing it is up to the caller.
     */
    public static String decode(String s){
        return new String(Base64.decode(s, Base64.NO_WRAP));
    }
}
