/*
 * Reports the Wi-Fi network the device is currently joined to, handing it to a listener as a
 * WifiScanResult. startScan first runs checkPrerequisites (Wi-Fi on, location services on, runtime
 * permissions by API level) and stops with one listener callback at the first unmet condition.
 * Otherwise refreshConnection resets state and, if Wi-Fi is the active transport, queryWifiInfo
 * reads WifiManager.connectionInfo into connectedInfo and reports parseWifiInfo's result. On API
 * 31+, when that SSID reads as unknown, ConnectedWifiCallback reads the WifiInfo from network
 * capabilities and reports again, so the listener can get onConnectedWifi twice.
 */
package app.wifi.scan

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CHANGE_WIFI_STATE
import android.content.Context
import android.content.Context.WIFI_SERVICE
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.location.LocationManagerCompat
import com.ks.lib_common.StringRes2
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.UnknownHostException
import java.util.Enumeration
import java.util.concurrent.CopyOnWriteArrayList
import app.log.AppLogger

class WifiScanner(
    private val context: Context,
    listener: WifiScanListener?
) {
    /**
     * Only code inside this class can replace the listener, and the shown code never does, so the
     * constructor value stays for the scanner's lifetime.
     */
    var listener: WifiScanListener? = listener
        private set
    private val wifiManager: WifiManager =
        context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
    private val locationManager: LocationManager =
        context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Last WifiInfo read; refreshConnection sets it to null, and then queryWifiInfo or
     * ConnectedWifiCallback fills it, and the API 31+ retry checks its SSID.
     */
    private var connectedInfo: WifiInfo? = null
    private var scanResults: CopyOnWriteArrayList<WifiScanResult> = CopyOnWriteArrayList()
    /**
     * When true, parseWifiInfo leaves the result message empty instead of the connected text.
     */
    private var ssidHidden = false
    private var scanIndex = 0
    private val retryLimit = 3
    /**
     * Checks run in a fixed order (Wi-Fi, then location, then permissions), and the first failure
     * notifies the listener and returns false, so true means all three passed.
     */
    private fun checkPrerequisites(): Boolean {
        //判断WIFI开关
        if (!wifiManager.isWifiEnabled) {
            // Below Android 10 the app turns Wi-Fi on itself, yet still returns false, so
            // startScan must be called again once the radio is up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                wifiManager.isWifiEnabled = true
            } else {
                listener?.onWifiDisabled()
            }
            return false
        }
        //判断位置服务是否开启
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            listener?.onLocationDisabled()
            return false
        }
        // Collects only the permissions still missing; an empty list means the check passes.
        val permissions = ArrayList<String>()
        //检查权限
        when {
            // API 26/27, 28 and 30+ each have their own rule; API 29 and anything below 26 fall to
            // the else branch, which checks fine location only. For example, on API 29 with fine
            // location granted but CHANGE_WIFI_STATE not, nothing is requested.
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1 ->
                addPermissionsApi26(permissions)
            Build.VERSION.SDK_INT == Build.VERSION_CODES.P -> addPermissionsApi28(permissions)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> addPermissionsApi30(permissions)
            else -> {
                if (PermissionChecker.checkSelfPermission(
                        context,
                        ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(ACCESS_FINE_LOCATION)
                    permissions.add(ACCESS_COARSE_LOCATION)
                    permissions.add(CHANGE_WIFI_STATE)
                }
            }
        }
        if (permissions.size > 0) {
            listener?.onPermissionsRequired(permissions.toTypedArray())
            return false
        }
        return true
    }

    /**
     * Builds the result from a WifiInfo taken either from WifiManager or from the API 31+
     * callback, always marked as connected.
     */
    private fun parseWifiInfo(wifiInfo: WifiInfo): WifiScanResult {
        val bean = WifiScanResult()
        val connectedSSID = wifiInfo.ssid
        // Drops the first and last characters, the quotes around a UTF-8 SSID: "\"Home\"" becomes
        // Home. An SSID shorter than two characters would make substring throw.
        bean.ssid = connectedSSID.substring(1, wifiInfo.ssid.length - 1)

        bean.bssid = wifiInfo.bssid
        bean.connected = true
        // An ipAddress of 0 means no IPv4 address was reported. The fallback takes the first
        // non-loopback IPv4 address of any interface, then IPv6, which need not belong to the
        // Wi-Fi interface.
        bean.address = if (wifiInfo.ipAddress != 0) {
            intToInetAddress(wifiInfo.ipAddress)
        } else {
            // fall back to a local interface address
            getIpv4Address() ?: getIpv6Address()
        }

        if (!ssidHidden) bean.message = context.getString(StringRes2.wifi_connected_message) else bean.message = ""

        // is5Ghz keeps its default for any frequency outside the band.
        if (isFiveGhzFrequency(wifiInfo.frequency)) {
            bean.is5Ghz = true
        }

        return bean
    }

    /**
     * Inclusive MHz range: channel 36 at 5180 gives true, 2437 (2.4 GHz channel 6) and 5900 give
     * false.
     */
    private fun isFiveGhzFrequency(frequency: Int): Boolean {
        return frequency in 4901..5899
    }

    /**
     * On API 23+ it asks whether the active network has Wi-Fi transport; older versions use the
     * per-type NetworkInfo. Any exception yields false.
     */
    fun isWifiConnected(context: Context): Boolean {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkCapabilities =
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                return networkCapabilities != null &&
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            }
            val networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            return networkInfo != null && networkInfo.isConnected
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Clears earlier results before deciding, so a not-connected report never sits next to stale
     * connection data.
     */
    private fun refreshConnection() {
        connectedInfo = null
        scanResults.clear()
        if (!isWifiConnected(context)) {
            listener?.onWifiNotConnected()
        } else {
            queryWifiInfo()
        }
    }

    /**
     * WifiInfo stores IPv4 low byte first, so bytes are taken from the low end: 0x0101A8C0 gives
     * C0, A8, 01, 01, that is 192.168.1.1. getByAddress only throws for a wrong length, and the
     * array always has four bytes.
     */
    fun intToInetAddress(hostAddress: Int): InetAddress? {
        val addressBytes = byteArrayOf(
            (0xff and hostAddress).toByte(),
            (0xff and (hostAddress shr 8)).toByte(),
            (0xff and (hostAddress shr 16)).toByte(),
            (0xff and (hostAddress shr 24)).toByte()
        )
        try {
            return InetAddress.getByAddress(addressBytes)
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        }
        return null
    }

    fun getIpv4Address(): InetAddress? {
        return findLocalAddress(true)
    }

    fun getIpv6Address(): InetAddress? {
        return findLocalAddress(false)
    }

    /**
     * Requests any Wi-Fi network with a callback that unregisters itself on its first capabilities
     * update, so each call yields at most one extra report.
     */
    private fun requestWifiNetwork(context: Context) {
        val networkRequest =
            NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        val connectivityManager =
            ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        val connectedWifiCallback =
            ConnectedWifiCallback(connectivityManager, this)

        connectivityManager?.requestNetwork(networkRequest, connectedWifiCallback)
    }

    /**
     * Handles two connected cases: an active network of Wi-Fi type, or on API 23+ a mobile-typed
     * active network whose capabilities still show Wi-Fi transport. Other types report nothing
     * here.
     */
    private fun queryWifiInfo() {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.let {
            val activeNetworkInfo = it.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                when {
                    activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI -> {
                        val wManager =
                            context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                        connectedInfo = wManager.connectionInfo
                        listener?.onConnectedWifi(parseWifiInfo(wManager.connectionInfo))
                    }
                    // Reached only when the active type is not Wi-Fi; the capabilities check below
                    // can still find Wi-Fi transport behind a mobile-typed network.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                        if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                            // getNetworkCapabilities(Network network), requires minimum API of 23
                            val activeNetwork = it.activeNetwork
                            if (activeNetwork != null) {
                                val networkCapabilities = it.getNetworkCapabilities(activeNetwork)
                                if (networkCapabilities != null && networkCapabilities.hasTransport(
                                        NetworkCapabilities.TRANSPORT_WIFI
                                    )
                                ) {
                                    val wManager =
                                        context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                                    connectedInfo = wManager.connectionInfo
                                    listener?.onConnectedWifi(parseWifiInfo(wManager.connectionInfo))
                                }
                            }
                        }
                    }
                }
            }
        }

        // Logs connectedInfo after both branches, so it shows null when no Wi-Fi branch matched.
        AppLogger.d(
            "6200",
            "getConnectedWifiInfo ssid = ${connectedInfo?.ssid} , bssid = ${connectedInfo?.bssid}"
        )
        // on API 31+ an unknown SSID is read again through a network callback
        if (Build.VERSION.SDK_INT >= 31 && connectedInfo?.ssid?.contains("unknown") == true) {
            requestWifiNetwork(context)
        }
    }

    fun setSsidHidden(ssidHidden: Boolean) {
        this.ssidHidden = ssidHidden
    }

    /**
     * FLAG_INCLUDE_LOCATION_INFO asks the system to keep SSID and BSSID in transportInfo instead
     * of redacting them.
     */
    private class ConnectedWifiCallback(
        private val connectivityManager: ConnectivityManager?,
        private val scanner: WifiScanner
    ) : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
        override fun onCapabilitiesChanged(
            network: Network, networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Unregisters before doing anything else so later capability changes do not report
            // again.
            connectivityManager!!.unregisterNetworkCallback(this)

            // The request was for TRANSPORT_WIFI, so transportInfo is taken to be a WifiInfo.
            val wifiInfo = networkCapabilities.transportInfo as WifiInfo
            scanner.connectedInfo = wifiInfo
            AppLogger.d(
                "6200",
                "getConnectedWifiAboveS ssid = ${scanner.connectedInfo?.ssid} , bssid = ${scanner.connectedInfo?.bssid}"
            )
            // Second report for the same connection, now with the SSID read through the callback.
            scanner.listener?.onConnectedWifi(scanner.parseWifiInfo(wifiInfo))
        }
    }

    /**
     * Used on API 30+: CHANGE_WIFI_STATE and fine location are each added only when that one is
     * missing.
     */
    private fun addPermissionsApi30(permissions: ArrayList<String>) {
        if (PermissionChecker.checkSelfPermission(context, CHANGE_WIFI_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(CHANGE_WIFI_STATE)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (PermissionChecker.checkSelfPermission(context, ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(context, ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(ACCESS_COARSE_LOCATION)
                permissions.add(ACCESS_FINE_LOCATION)
            }
        } else {
            if (PermissionChecker.checkSelfPermission(
                    context,
                    ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(ACCESS_FINE_LOCATION)
            }
        }
    }

    /**
     * API 28: CHANGE_WIFI_STATE is checked alone, but both location permissions are added if
     * either one is missing.
     */
    private fun addPermissionsApi28(permissions: ArrayList<String>) {
        if (PermissionChecker.checkSelfPermission(context, CHANGE_WIFI_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(CHANGE_WIFI_STATE)
        }
        if (PermissionChecker.checkSelfPermission(
                context,
                ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            || PermissionChecker.checkSelfPermission(context, ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(ACCESS_COARSE_LOCATION)
            permissions.add(ACCESS_FINE_LOCATION)
        }
    }

    /**
     * API 26/27: all three permissions are requested together when any one is missing.
     */
    private fun addPermissionsApi26(permissions: ArrayList<String>) {
        if (PermissionChecker.checkSelfPermission(context, CHANGE_WIFI_STATE)
            != PackageManager.PERMISSION_GRANTED
            || PermissionChecker.checkSelfPermission(context, ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
            || PermissionChecker.checkSelfPermission(context, ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissions.add(CHANGE_WIFI_STATE)
            permissions.add(ACCESS_COARSE_LOCATION)
            permissions.add(ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Public entry point. onScanStart fires before refreshConnection, so the listener sees the
     * start before either onConnectedWifi or onWifiNotConnected.
     */
    fun startScan() {
        if (checkPrerequisites()) {
            scanIndex = 0
            listener?.onScanStart()
            refreshConnection()
        }
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * address of the requested family, which for IPv6 may be link-local. Returns null when none
     * matches or enumeration throws.
     */
    private fun findLocalAddress(ipv4: Boolean): InetAddress? {
        try {
            val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val nif = en.nextElement()
                val inet: Enumeration<InetAddress> = nif.inetAddresses
                while (inet.hasMoreElements()) {
                    val ip = inet.nextElement()
                    if (!ip.isLoopbackAddress) {
                        if (ipv4) {
                            if (ip is Inet4Address) {
                                return ip
                            }
                        } else {
                            if (ip is Inet6Address) {
                                return ip
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
