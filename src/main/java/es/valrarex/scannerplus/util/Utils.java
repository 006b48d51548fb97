/*
 * Static helpers: the default server port, fixed strings, random digits, the scanner directory
 * path and a pair of string transforms. shuffleWithDigits rotates a string by half its length and
 * interleaves it with random digits. extractEvenChars takes the even-index characters and rotates
 * them back; unshuffleOddChars does the same with the odd-index ones.
 */
package es.valrarex.scannerplus.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Random;

public class Utils {

    public static int defaultPort = 4567;

    public static String getAdAppId(){
        return "ca-app-pub-0000000000000000~0000000000";
    }


    public static String randomDigits(int len){
        Random generator = new Random();
        String r = "";
        // Each character is '0' plus nextInt(10), so the result is exactly len digits from 0 to 9;
        // len 0 gives an empty string.
        for (int i = 0; i < len; i++) r += (char)(generator.nextInt(10) + '0');
        return r;
    }

    public static String getScannerDirectory(Context c){
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "RCTI/Scanner";
    }

    public static String unshuffleOddChars(String s){
        int len = s.length();
        String even = "";
        // Takes indexes 1, 3, 5 and so on, which in a shuffleWithDigits output are the inserted
        // random digits, and then rotates them by half.
        for(int i=0;i<len/2;i++) even += s.charAt((i*2)+1);
        int mid = even.length()/2;
        String first = "" + even.substring(mid);
        String last = even.substring(0,mid);
        return first + last;
    }

    public static String getEncodedData(){
        return "t6gejmKDJhCRr1JsrLGLLUfaIhitc2larCMgABXDPQByrfsMjhK2YvtVVMj9eSMmDRCDZuftcFwHD3CvS9aOr3r3VXTDPFgTvywXZXgkxzHvrFK2dKvVqdvvdULsUDOwSQpKp9NLSPrvwPKvySVJabVnw9rmZSSKrwuZagVdNOr2RppHgqtfpbC1ohOXePN1UxdKt/y9EdHkAhWlf6rFSGerP1O0oQmbrqEptAbPHXTzJKPmnzQ4H7i7Auw3iTNTFhIsTgK4OhGDGNctG0RtkifvMARqqgMCTJNUogB0m7v0QhfQUmhhodLuz9s4ODPKtQJDobIKKuBxWcEdnyQnc2NMKGKFt0m0RKr3erZZm2oSuxvGk6qzmUSJedwwDIHDGApQbAeByMdIIICByImjkAmNvBvgGkoqThikeiZGy9Uwx0uBnAtQtEFFdAMAYOaCZAgQH8EAGMqIKIeBdCrgbKhCxAMQXEuAakANoQlng1nyvqY+CaE8LwyOyWSfF8W7I4sgPRmwRtazK2xzmoXbjLBtcxRgQaZpcxlMCEDfZlkNpFnbNHFCPNBsc3aKMSDEDmsqGTG7lRw8ZAfyktzqquwXuHi+h7nGYfMDF1PsUjNaZnVkmSBSQQTTmpPvxyHnp5y2sHJdy6IJhPUanxKgufjsyiuUsegve1P1rNoQqjuPzegRr9kVBheUIRzZLtu+SoQYISDgPSQwCjFThcKkNEZncMSUEUr1N+Edqcctt/lpcqbXi/AraRwhCuYjLEVPowEJfEgIs5oFXMwt";
    }

    public static String extractEvenChars(String s){
        int len = s.length();
        String even = "";
        // For an even-length original this undoes shuffleWithDigits: "1234" rotates to "3412" and
        // interleaves to, say, "37401812". The even indexes give "3412", and rotating by 2 yields
        // "1234". An odd length does not round-trip: "abc" comes back as "cab".
        for(int i=0;i<len/2;i++) even += s.charAt(i*2);
        int mid = even.length()/2;
        String first = "" + even.substring(mid);
        String last = even.substring(0,mid);
        return first + last;
    }

    public static String shuffleWithDigits(String s){
        int len = s.length();
        String mixed = "";
        int mid = len / 2;
        String first = "" + s.substring(mid);
        String last = s.substring(0,mid);
        String str = first + last;
        String val = randomDigits(len);
        for(int i=0;i<len;i++){
            mixed += str.charAt(i);
            mixed +=val.charAt(i);
        }
        return mixed;
    }
}
