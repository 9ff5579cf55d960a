package com.veldevio.ft_ventilator.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the Wi-Fi provisioning page (SetWifiActivity): an AppCompat activity, whose action bar,
 * permission requests and activity-result launchers the page uses.
 */
abstract class EspTouchActivityAbs : AppCompatActivity()
