/*
 * Sorts the current device state into a NetworkThreat, or null when nothing is found.
 * checkNetworkStatus first looks for a VPN, either through the active network's capabilities or by
 * matching the names of interfaces that are up and not loopback against a fixed list. Only when no
 * VPN is found does it call UpdateChecker.isSignatureInvalid, so VPN takes priority over
 * INTEGRITY_FAILURE.
 */
package app.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Set;

public abstract class VpnDetector {
    /**
     * Names are compared after lowercasing with Locale.ROOT, so TUN0 matches tun0. Only exact
     * names match, so tun3 or wg2 do not.
     */
    public static final Set VPN_INTERFACE_NAMES = h4.a_2.r0(new String[]{"tun0", "tun1", "tun2", "ppp0", "wg0", "wg1", "ipsec0", "ipsec1", "utun0", "utun1"});

    public static SessionAccount checkNetworkStatus(Context context) {
        SessionAccount networkThreat = null;
        Object result;
        try {
            ConnectivityManager connectivityManager;
            // The service is type-checked, so a missing ConnectivityManager gives null instead of
            // a cast failure, and each later lookup is guarded against null.
            Object systemService = context.getSystemService("connectivity");
            if (systemService instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) systemService;
            } else {
                connectivityManager = null;
            }
            Network activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
            NetworkCapabilities capabilities = activeNetwork != null ? connectivityManager.getNetworkCapabilities(activeNetwork) : null;
            boolean vpnActive = true;
            // vpnActive starts true and is set false only when the labelled block runs to its end.
            // A name match breaks out of label11, and a capability with the VPN transport skips
            // the block; both leave it true.
            label11: {
                // 4 is NetworkCapabilities.TRANSPORT_VPN
                if (capabilities == null || !capabilities.hasTransport(4)) {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    if (networkInterfaces != null) {
                        // A null enumeration or an empty list falls through to vpnActive = false.
                        ArrayList<NetworkInterface> list = Collections.list(networkInterfaces);
                        e8.i.d(list, "list(...)");
                        if (!list.isEmpty()) {
                            for (NetworkInterface networkInterface : list) {
                                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                                    Set set = VPN_INTERFACE_NAMES;
                                    String name = networkInterface.getName();
                                    e8.i.d(name, "getName(...)");
                                    Locale locale = Locale.ROOT;
                                    e8.i.d(locale, "ROOT");
                                    String lowerCase = name.toLowerCase(locale);
                                    e8.i.d(lowerCase, "toLowerCase(...)");
                                    if (set.contains(lowerCase)) {
                                        break label11;
                                    }
                                }
                            }
                        }
                    }
                    vpnActive = false;
                }
            }
            result = vpnActive;
        } catch (Throwable th) {
            result = n9.g_2.r(th);
        }

        Boolean valueOf = Boolean.FALSE;
        if ((Boolean) (result instanceof q7.f_2 ? valueOf : result)) {
            networkThreat = SessionAccount.VPN;
        } else if (UpdateChecker.isSignatureInvalid(context)) {
            networkThreat = SessionAccount.INTEGRITY_FAILURE;
        }
        return networkThreat;
    }
}
