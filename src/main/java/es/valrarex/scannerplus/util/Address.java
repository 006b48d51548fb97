/*
 * Walks every network interface in order and returns the text of the first address that is not
 * loopback and whose family matches the request.
 */
package es.valrarex.scannerplus.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Address {

    /**
     * The first non-loopback address of the device, IPv4 or IPv6 as asked; empty when none.
     */
    public static String getIpAddress(boolean useIPv4){
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // With useIPv4 false, any address that is not an Inet4Address matches, so IPv6
                    // addresses are picked.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // No interfaces to read.
        }
        // Also reached when reading the interfaces throws SocketException.
        return "";
    }
}
