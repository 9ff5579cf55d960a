/*
 * Serves as the first setup screen. It receives the user ID and the home Wi-Fi SSID, BSSID and
 * password through its launcher. When Next is tapped, it forwards the same four values unchanged
 * to DeviceAPActivity.
 */
package com.veldevio.iflyoslib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.config.ZenvemexConfig
import com.veldevio.iflyoslib.databinding.ActivityDeviceGuideBinding

class DeviceGuideActivity : AppCompatActivity() {
    lateinit var binding: ActivityDeviceGuideBinding

    private var userId: String? = null
    private var wifiSSID: String? = null
    private var wifiBSSID: String? = null
    private var wifiPassword: String? = null

    companion object Launcher {
        /**
         * Writes the four values under the ZenvemexConfig extra keys that onCreate reads back,
         * both here and in DeviceAPActivity.
         */
        fun launch(context: Context, userId: String, wifiSSID: String, wifiBSSID: String, wifiPassword: String) {
            val intent = Intent(context, DeviceGuideActivity::class.java)
            intent.putExtra(ZenvemexConfig.INSTANCE.userIdExtra, userId)
            intent.putExtra(ZenvemexConfig.INSTANCE.wifiSsidExtra, wifiSSID)
            intent.putExtra(ZenvemexConfig.INSTANCE.wifiBssidExtra, wifiBSSID)
            intent.putExtra(ZenvemexConfig.INSTANCE.wifiPasswordExtra, wifiPassword)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDeviceGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = this.intent
        // A missing extra leaves its field null, and a present one is read with !!.
        userId = if (intent.hasExtra(ZenvemexConfig.INSTANCE.userIdExtra)) intent.getStringExtra(ZenvemexConfig.INSTANCE.userIdExtra)!! else null
        wifiSSID = if (intent.hasExtra(ZenvemexConfig.INSTANCE.wifiSsidExtra)) intent.getStringExtra(ZenvemexConfig.INSTANCE.wifiSsidExtra)!! else null
        wifiBSSID = if (intent.hasExtra(ZenvemexConfig.INSTANCE.wifiBssidExtra)) intent.getStringExtra(ZenvemexConfig.INSTANCE.wifiBssidExtra)!! else null
        wifiPassword = if (intent.hasExtra(ZenvemexConfig.INSTANCE.wifiPasswordExtra)) intent.getStringExtra(ZenvemexConfig.INSTANCE.wifiPasswordExtra)!! else null

        binding.btnNext.setOnClickListener {
            // Each !! throws if this screen was started without the launcher's extras. Any other
            // way of starting it must supply all four values.
            DeviceAPActivity.Launcher.launch(this,userId!!,wifiSSID!!,wifiBSSID!!,wifiPassword!!)
        }
    }
}
