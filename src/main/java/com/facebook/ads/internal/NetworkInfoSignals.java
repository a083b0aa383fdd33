/*
 * Records network-related signals: the JVM proxy and OS system properties, each network interface
 * that is up with its MAC and addresses, the capabilities of each network ConnectivityManager
 * reports, and the Wi-Fi state and SSID. collectNetworkSignals is the entry point and fixes the
 * order; the two private helpers are called from it and each writes its own keys. Every reading
 * goes through the inherited putSignal, with true for a value and false for a marker such as
 * error, unknown or no_permission. Permissions are checked through hasPermission before the
 * guarded system calls.
 */
package com.facebook.ads.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInfoSignals extends SignalCollector {
    private final Context context;
    /**
     * Taken from the application context in the constructor. It can be null, which addWifiSignal
     * records as an error.
     */
    private final WifiManager wifiManager;

    public NetworkInfoSignals(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.context = context;
    }

    /**
     * One routine serves two keys: collectState true writes wifi_state and false writes wifi_ssid.
     * The checks run in order (permission, manager, Wi-Fi enabled, connection info, detailed
     * state), and the first one that fails writes its marker to the chosen key. A null WifiInfo is
     * recorded as the string "null" flagged valid.
     */
    @SuppressLint("MissingPermission")
    private void addWifiSignal(boolean collectState) {
        if (!hasPermission(this.context, "android.permission.ACCESS_WIFI_STATE")) {
            putSignal(collectState ? "wifi_state" : "wifi_ssid", "no_permission", false);
        } else if (this.wifiManager == null) {
            putSignal(collectState ? "wifi_state" : "wifi_ssid", "error", false);
        } else if (!this.wifiManager.isWifiEnabled()) {
            putSignal(collectState ? "wifi_state" : "wifi_ssid", "unknown", false);
        } else {
            WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
            if (connectionInfo == null) {
                putSignal(collectState ? "wifi_state" : "wifi_ssid", "null", true);
            } else {
                // The supplicant state is mapped to a NetworkInfo detailed state, which both the
                // state signal and the SSID gate use.
                NetworkInfo.DetailedState detailedState = WifiInfo.getDetailedStateOf(connectionInfo.getSupplicantState());
                if (detailedState == null) {
                    putSignal(collectState ? "wifi_state" : "wifi_ssid", "error", false);
                } else if (collectState) {
                    putSignal("wifi_state", detailedState.toString(), true);
                } else if (detailedState == NetworkInfo.DetailedState.CONNECTED || detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    String ssid = connectionInfo.getSSID();
                    // The regex strips one leading and one trailing double quote, so the text
                    // "Home" in quotes becomes Home, while a name without quotes is left
                    // unchanged. A null SSID is passed through as null.
                    putSignal("wifi_ssid", ssid != null ? ssid.replaceAll("(^\")|(\"$)", "") : ssid, true);
                }
            }
        }
    }

    /**
     * Below Lollipop, or without ACCESS_NETWORK_STATE, only a marker is written. Otherwise it
     * builds one JSON object per network that has capabilities, holding the capability text, the
     * internet and not-VPN flags and a single transport type.
     */
    @SuppressLint("MissingPermission")
    private void addConnectivitySignals() {
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            putSignal("networks", "unknown", false);
        } else if (!hasPermission(this.context, "android.permission.ACCESS_NETWORK_STATE")) {
            putSignal("networks", "no_permission", false);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
            if (connectivityManager == null) {
                putSignal("networks", "error", false);
            } else if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] allNetworks = connectivityManager.getAllNetworks();
                JSONArray networks = new JSONArray();
                // Each network gets a fresh object, which is added to the array only after all of
                // its fields were put.
                for (Network network : allNetworks) {
                    JSONObject networkInfo = new JSONObject();
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    if (networkCapabilities != null) {
                        try {
                            networkInfo.put("network_capabilities_info", networkCapabilities.toString());
                            networkInfo.put("network_capabilities_internet", networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
                            networkInfo.put("network_capabilities_not_vpn", networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN));
                            // Only the first matching transport in this order is kept: cellular,
                            // Wi-Fi, Bluetooth, Ethernet, VPN, then Wi-Fi Aware on O and later. So
                            // a network with both Wi-Fi and VPN transports reports Wi-Fi, and a
                            // network with none stays at -1.
                            Integer transportType = -1;
                            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                transportType = NetworkCapabilities.TRANSPORT_CELLULAR;
                            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                transportType = NetworkCapabilities.TRANSPORT_WIFI;
                            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                                transportType = NetworkCapabilities.TRANSPORT_BLUETOOTH;
                            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                transportType = NetworkCapabilities.TRANSPORT_ETHERNET;
                            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                transportType = NetworkCapabilities.TRANSPORT_VPN;
                            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) && sdkVersion >= Build.VERSION_CODES.O) {
                                transportType = NetworkCapabilities.TRANSPORT_WIFI_AWARE;
                            }
                            networkInfo.put("network_transport_type", transportType);
                            networks.put(networkInfo);
                        } catch (JSONException | NullPointerException e) {
                            // The loop goes on after this. Once it ends, the array of networks
                            // that succeeded is still written under the same key with a true flag.
                            putSignal("networks", "error", false);
                        }
                    } else {
                        // A network with null capabilities is left out of the array, and the loop
                        // continues to the remaining networks.
                        putSignal("networks", "unknown", false);
                    }
                }
                putSignal("networks", networks, true);
            }
        }
    }

    /**
     * System.getProperty returns null for an unset property, and such nulls are recorded here
     * flagged valid.
     */
    public void collectNetworkSignals() {
        putSignal("system_os_architecture", System.getProperty("os.arch"), true);
        putSignal("system_os_name", System.getProperty("os.name"), true);
        putSignal("system_os_version", System.getProperty("os.version"), true);
        putSignal("http_user_agent", System.getProperty("http.agent"), true);
        putSignal("http_proxy_host", System.getProperty("http.proxyHost"), true);
        putSignal("http_proxy_port", System.getProperty("http.proxyPort"), true);
        putSignal("http_proxy_user", System.getProperty("http.proxyUser"), true);
        putSignal("http_proxy_non_proxy_host", System.getProperty("http.nonProxyHosts"), true);
        JSONArray interfaces = new JSONArray();
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    // Interfaces that are down are skipped entirely, so they add no entry to the
                    // array.
                    if (networkInterface != null && networkInterface.isUp()) {
                        JSONObject interfaceInfo = new JSONObject();
                        byte[] hardwareAddress = networkInterface.getHardwareAddress();
                        // An interface with no hardware address keeps an empty MAC string.
                        String mac = "";
                        if (hardwareAddress != null) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < hardwareAddress.length; i++) {
                                // Each byte becomes two uppercase hex digits, with a dash between
                                // bytes, so bytes 0x0A, 0x1B give "0A-1B". %02X formats a negative
                                // Byte by its unsigned value, so the result is still two digits.
                                sb.append(String.format("%02X%s", hardwareAddress[i], i < hardwareAddress.length - 1 ? "-" : ""));
                            }
                            mac = sb.toString();
                        }
                        interfaceInfo.put("network_mac", mac);
                        interfaceInfo.put("network_virtual", networkInterface.isVirtual());
                        JSONArray addresses = new JSONArray();
                        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                        // Each address of the interface adds its text form and its loopback flag.
                        while (inetAddresses.hasMoreElements()) {
                            JSONObject addressInfo = new JSONObject();
                            InetAddress address = inetAddresses.nextElement();
                            addressInfo.put("network_ip", address.getHostAddress());
                            addressInfo.put("network_loopback", address.isLoopbackAddress());
                            addresses.put(addressInfo);
                        }
                        interfaceInfo.put("inet_addresses", addresses);
                        interfaces.put(interfaceInfo);
                    }
                }
                // The array is recorded as valid even when no interface is up, giving an empty
                // list.
                putSignal("network_interfaces", interfaces, true);
            } else {
                // A null enumeration means the platform reported no interfaces, and it is stored
                // as a valid null.
                putSignal("network_interfaces", null, true);
            }
        } catch (SocketException | JSONException e) {
            putSignal("network_interfaces", "error", false);
        }
        // Connectivity is collected between the HTTP and SOCKS proxy properties. Its own markers
        // never stop the remaining signals.
        addConnectivitySignals();
        putSignal("socks_proxy_host", System.getProperty("socksProxyHost"), true);
        putSignal("socks_proxy_port", System.getProperty("socksProxyPort"), true);
        putSignal("socks_proxy_version", System.getProperty("socksProxyVersion"), true);
        putSignal("socks_proxy_user", System.getProperty("java.net.socks.username"), true);
        // Called twice, first for wifi_state and then for wifi_ssid. Each call queries the
        // WifiManager again, so the two readings can come from different moments.
        addWifiSignal(true);
        addWifiSignal(false);
    }
}
