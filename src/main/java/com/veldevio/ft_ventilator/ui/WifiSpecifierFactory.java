/*
 * Returns a new, unconfigured WifiNetworkSpecifier builder from a static call.
 */
package com.veldevio.ft_ventilator.ui;

import android.net.wifi.WifiNetworkSpecifier;

public abstract class WifiSpecifierFactory {
    public static WifiNetworkSpecifier.Builder newBuilder() {
        return new WifiNetworkSpecifier.Builder();
    }
}
