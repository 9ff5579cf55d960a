/*
 * Mutable holder for one guide page: a device name, a slogan, a mall link, an int image value and
 * a path, built on BaseBleData. Every getter and setter reads or writes its field directly, with
 * no checks.
 */
package com.veldevio.kshealth.loginlib.model;

import base.BaseBleData;

public class GuidePageModel extends BaseBleData {
    String deviceName;
    String slogan;
    String mallUrl;
    int defaultImage;

    String path;

    /**
     * Argument order differs from field order: mallUrl comes last, after path, so positional
     * callers must follow this signature.
     */
    public GuidePageModel(String deviceName, String slogan, int defaultImage, String path, String mallUrl){
        this.deviceName = deviceName;
        this.slogan = slogan;
        this.mallUrl = mallUrl;
        this.defaultImage = defaultImage;
        this.path = path;
    }

    public int getDefaultImage() {
        return defaultImage;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * getImageId and setImageId are a second accessor pair over defaultImage, so a change through
     * either pair shows in the other.
     */
    public int getImageId() {
        return defaultImage;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public String getPath() {
        return path;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setImageId(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}
