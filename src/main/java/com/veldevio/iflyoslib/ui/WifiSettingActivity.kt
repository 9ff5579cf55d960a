package com.veldevio.iflyoslib.ui

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.config.StringResIds
import app.config.ZenvemexConfig
import com.google.android.material.snackbar.Snackbar
import com.veldevio.iflyoslib.databinding.ActivityWifiConfigureBinding
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Last setup step: the home network (name and password, as received, editable) goes to the
 * speaker over its own access point (its name in the third field). "Connect device" opens the
 * phone's Wi-Fi settings to join that access point; "Get wifi info" asks the speaker who it is;
 * "Next" sends the network. The speaker is its access point's gateway (the system property
 * speaker.apHost, host or host:port, points the calls elsewhere, e.g. at this machine); it answers
 * `/info` with JSON {deviceId, network} and the form posted to `/wifi/config` (ssid, bssid,
 * password) with {result: "ok"} or {result: "fail", reason: "AP NOT FOUND" | "WRONG PASSWORD"}.
 * The paths and fields are this app's choice; a real speaker's must replace them.
 */
class WifiSettingActivity : AppCompatActivity() {
    lateinit var binding: ActivityWifiConfigureBinding

    private var wifiBSSID: String? = null

    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    }

    companion object Launcher {
        fun startWifiSetting(context: Context, wifiSSID: String, wifiBSSID: String, wifiPassword: String, apSsid: String, apBssid: String) {
            val intent = Intent(context, WifiSettingActivity::class.java)
            intent.putExtra(ZenvemexConfig.INSTANCE.wifiSsidExtra, wifiSSID)
            intent.putExtra(ZenvemexConfig.INSTANCE.wifiBssidExtra, wifiBSSID)
            intent.putExtra(ZenvemexConfig.INSTANCE.wifiPasswordExtra, wifiPassword)
            intent.putExtra(ZenvemexConfig.INSTANCE.apSsidExtra, apSsid)
            intent.putExtra(ZenvemexConfig.INSTANCE.apBssidExtra, apBssid)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWifiConfigureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.etWifiName.setText(intent.getStringExtra(ZenvemexConfig.INSTANCE.wifiSsidExtra))
        binding.etWifiPsw.setText(intent.getStringExtra(ZenvemexConfig.INSTANCE.wifiPasswordExtra))
        binding.etWifiSsid.setText(intent.getStringExtra(ZenvemexConfig.INSTANCE.apSsidExtra))
        wifiBSSID = intent.getStringExtra(ZenvemexConfig.INSTANCE.wifiBssidExtra)

        binding.btnInit.setOnClickListener {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
        binding.btnGetService.setOnClickListener {
            if (onDeviceAp()) {
                call(Request.Builder().url("http://${speakerHost()}/info").get().build()) { json ->
                    show("${json.optString("deviceId")} ${json.optString("network")}")
                }
            }
        }
        binding.btnNext.setOnClickListener {
            if (checkInput() && onDeviceAp()) {
                val body = FormBody.Builder()
                    .add("ssid", binding.etWifiName.text.toString())
                    .add("bssid", wifiBSSID ?: "")
                    .add("password", binding.etWifiPsw.text.toString())
                    .build()
                call(Request.Builder().url("http://${speakerHost()}/wifi/config").post(body).build()) { json ->
                    when {
                        json.optString("result") == "ok" -> {
                            Toast.makeText(this, getString(StringResIds.wifiIsSetting), Toast.LENGTH_LONG).show()
                            finish()
                        }
                        json.optString("reason") == "WRONG PASSWORD" -> show(getString(StringResIds.failedPassword))
                        else -> show(getString(StringResIds.failedNotFound))
                    }
                }
            }
        }
    }

    /** Each empty field shows what it needs on its input layout; true when none is empty. */
    private fun checkInput(): Boolean {
        binding.tilInputWifi.error = if (binding.etWifiName.text.isNullOrEmpty()) getString(StringResIds.hintWifiName) else null
        binding.tilInputPsw.error = if (binding.etWifiPsw.text.isNullOrEmpty()) getString(StringResIds.enterWifiPassword) else null
        binding.tilInputSsid.error = if (binding.etWifiSsid.text.isNullOrEmpty()) getString(StringResIds.hintSsid) else null
        return binding.tilInputWifi.error == null && binding.tilInputPsw.error == null && binding.tilInputSsid.error == null
    }

    /** The phone must be on the speaker's access point; otherwise the user is asked to change Wi-Fi. */
    private fun onDeviceAp(): Boolean {
        val wm = applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
        val current = wm?.connectionInfo?.ssid?.removeSurrounding("\"")
        if (current != binding.etWifiSsid.text.toString()) {
            show(getString(StringResIds.changeWifi))
            return false
        }
        return true
    }

    private fun speakerHost(): String {
        System.getProperty("speaker.apHost")?.let { return it }
        val wm = applicationContext.getSystemService(WIFI_SERVICE) as? WifiManager
        val gateway = wm?.dhcpInfo?.gateway ?: 0
        // DhcpInfo holds the address with its first byte lowest.
        return (0 until 4).joinToString(".") { ((gateway ushr (8 * it)) and 0xFF).toString() }
    }

    /** Sends the request; its JSON answer goes to onAnswer on the main thread. */
    private fun call(request: Request, onAnswer: (JSONObject) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { show(getString(StringResIds.networkError)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val text = response.body?.string() ?: ""
                runOnUiThread {
                    try {
                        onAnswer(JSONObject(text))
                    } catch (e: Exception) {
                        show(getString(StringResIds.networkError))
                    }
                }
            }
        })
    }

    private fun show(text: String) {
        Snackbar.make(binding.btnNext, text, Snackbar.LENGTH_LONG).show()
    }
}
