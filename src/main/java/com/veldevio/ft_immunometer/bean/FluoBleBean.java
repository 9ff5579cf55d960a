/*
 * A mutable holder with no logic. Each setter stores its argument as given and each getter returns
 * it, so the strings stay null and model stays 0 until they are set.
 */
package com.veldevio.ft_immunometer.bean;

/** One reader found by the scan: its address, serial number, advertised name and model index. */
public class FluoBleBean {

    private String mac;
    private String deviceSn;
    private String deviceName;
    /**
     * Reads 0 both before setModel runs and after a real model 0 is set; a caller can't tell the
     * two apart.
     */
    private int model;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
