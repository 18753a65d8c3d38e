/*
 * Reads the device's network and screen facts from the system.
 */
package com.caldario.libs.utils;

import android.content.res.Resources;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The first non-loopback IPv4 address of this device, or "" when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            // Goes through interfaces and their addresses in the order the system lists them. IPv6
            // addresses are skipped even when they come first.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Pixels for a length in dp on this screen, rounded.
     */
    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWdith() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
