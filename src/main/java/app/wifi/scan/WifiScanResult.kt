package app.wifi.scan

import java.net.InetAddress

/**
 * The connected Wi-Fi network as [WifiScanner] reads it.
 */
class WifiScanResult {
    var ssid: String = ""
    var bssid: String = ""
    var connected = false
    var address: InetAddress? = null
    var message: String = ""
    var is5Ghz = false
}
