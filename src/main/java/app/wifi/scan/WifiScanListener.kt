package app.wifi.scan

/**
 * Events of [WifiScanner.startScan]. Each check that fails reports once and ends the scan; the
 * caller calls startScan again once the cause is dealt with.
 */
interface WifiScanListener {
    /** Wi-Fi is switched off and the app may not switch it on (Android 10 and later). */
    fun onWifiDisabled()

    /** The location service is off, so the connected SSID cannot be read. */
    fun onLocationDisabled()

    /** These permissions are missing; all of them in one array. */
    fun onPermissionsRequired(permissions: Array<String>)

    /** The checks passed and the connected network is being read. */
    fun onScanStart()

    /** No Wi-Fi network is connected. */
    fun onWifiNotConnected()

    /** The connected Wi-Fi network. */
    fun onConnectedWifi(result: WifiScanResult)
}
