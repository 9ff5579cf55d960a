/*
 * Holds one Wi-Fi network name and its password, with an optional id, as a plain bean with getters
 * and setters.
 */
package com.veldevio.lib_base.db.bean.wifi;

import base.BaseBleData;

/**
 * A Wi-Fi network entered for device provisioning.
 */
public class WifiInfo extends BaseBleData {
    private Long id;
    private String ssid;
    private String password;

    public WifiInfo() {
    }

    /**
     * All three values are stored exactly as passed, including null.
     */
    public WifiInfo(Long id, String ssid, String password) {
        this.id = id;
        this.ssid = ssid;
        this.password = password;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
