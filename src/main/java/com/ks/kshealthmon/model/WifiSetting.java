/*
 * Holds one saved Wi-Fi entry, an SSID and its password under an id, as a plain holder whose
 * constructor and setters store the strings unchanged.
 */
package com.ks.kshealthmon.model;

import base.BaseBleData;

/**
 * A Wi-Fi network entered in the old app.
 */
public class WifiSetting extends BaseBleData {
    private Long id;
    private String ssid;
    /**
     * Stored exactly as passed in, with no check on length or content.
     */
    private String password;

    public WifiSetting() {
    }

    public WifiSetting(Long id, String ssid, String password) {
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
