/*
 * Lists nearby Wi-Fi access points whose SSID contains KS-6866. It passes the chosen point,
 * together with the home network's SSID, BSSID and password, to WifiSettingActivity. The launcher
 * puts four values into the intent, and onCreate reads them back, requests a scan and fills the
 * list once from the results available at that moment. The Set Wi-Fi button reads the adapter's
 * selected result, so nothing starts while that result is null.
 */
package com.veldevio.iflyoslib.ui

import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.ZenvemexConfig
import app.config.StringResIds
import com.google.android.material.snackbar.Snackbar
import com.veldevio.iflyoslib.adapter.WifiScanAdapter
import com.veldevio.iflyoslib.databinding.ActivityDeviceApactivityBinding

class DeviceAPActivity : AppCompatActivity() {
    lateinit var binding: ActivityDeviceApactivityBinding

    private var userId: String? = null
    private var wifiSSID: String? = null
    private var wifiBSSID: String? = null
    private var wifiPassword: String? = null

    private var adapter: WifiScanAdapter? = null

    companion object Launcher {
        /**
         * Sets all four extras under the ZenvemexConfig keys. The button handler's !! reads of the
         * Wi-Fi fields depend on those extras being present.
         */
        fun launch(context: Context, userId: String, wifiSSID: String, wifiBSSID: String, wifiPassword: String) {
            val intent = Intent(context, DeviceAPActivity::class.java)
            intent.putExtra(ZenvemexConfig.INSTANCE.userIdExtra, userId)
            intent.putExtra(ZenvemexConfig.INSTANCE.wifiSsidExtra, wifiSSID)
            intent.putExtra(ZenvemexConfig.INSTANCE.wifiBssidExtra, wifiBSSID)
            intent.putExtra(ZenvemexConfig.INSTANCE.wifiPasswordExtra, wifiPassword)
            context.startActivity(intent)
        }
    }

    /**
     * Builds the adapter from the results WifiManager currently holds and keeps only SSIDs
     * containing KS-6866. With no WifiManager, the adapter stays null. An empty or fully
     * filtered-out result list gives an adapter with no rows.
     */
    fun loadScanResults(context: Context) {
        val wm = context.applicationContext?.getSystemService(WIFI_SERVICE) as? WifiManager
        if (wm != null) {
            var scanResults = ArrayList<ScanResult>()
            if (wm.scanResults.size > 0) {
                wm.scanResults.forEach { sr ->
                    val ssid = sr.SSID
                    if(ssid.contains("KS-6866")){
                        scanResults.add(sr)
                    }
                }
            }
            adapter = WifiScanAdapter(scanResults)
            binding.rvDeviceAp.layoutManager = LinearLayoutManager(this)
            binding.rvDeviceAp.adapter = adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeviceApactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val wifiManager = applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // The scan completes asynchronously, so the list built at the end of onCreate may show
        // results from an earlier scan.
        wifiManager?.startScan()

        val intent = this.intent
        // Each field is null when its extra is missing. A present extra is read with !!, so it
        // must not hold null.
        userId = if (intent.hasExtra(ZenvemexConfig.INSTANCE.userIdExtra)) intent.getStringExtra(ZenvemexConfig.INSTANCE.userIdExtra)!! else null
        wifiSSID = if (intent.hasExtra(ZenvemexConfig.INSTANCE.wifiSsidExtra)) intent.getStringExtra(ZenvemexConfig.INSTANCE.wifiSsidExtra)!! else null
        wifiBSSID = if (intent.hasExtra(ZenvemexConfig.INSTANCE.wifiBssidExtra)) intent.getStringExtra(ZenvemexConfig.INSTANCE.wifiBssidExtra)!! else null
        wifiPassword = if (intent.hasExtra(ZenvemexConfig.INSTANCE.wifiPasswordExtra)) intent.getStringExtra(ZenvemexConfig.INSTANCE.wifiPasswordExtra)!! else null

        binding.btnSetWifi.setOnClickListener {
            // A null adapter means loadScanResults found no WifiManager, and in that case the
            // click does nothing.
            if (adapter != null) {
                val result = adapter!!.selectedResult

                if (result != null) {
                    WifiSettingActivity.startWifiSetting(this, wifiSSID!!, wifiBSSID!!, wifiPassword!!, result.SSID, result.BSSID)
                }
                // Inside this branch the adapter is non-null, so the empty-device tip appears when
                // the filtered list has no rows. For example, if no SSID contains KS-6866,
                // itemCount is 0 and the Snackbar shows.
                if (adapter == null || adapter!!.itemCount == 0) {
                    val snackBar = Snackbar.make(binding.btnSetWifi, getString(StringResIds.emptyDeviceTip), Snackbar.LENGTH_LONG)
                    snackBar.show()
                }
            }
        }
        loadScanResults(this)
    }
}
