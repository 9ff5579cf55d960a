/*
 * Holds a response envelope made of an integer code, a message of any type and a nested DataBean,
 * plus the DataBean record of version details such as current and compatible version numbers,
 * download url, file size, MD5 text and update notes. Both types are plain mutable holders: each
 * field is read and written only through its getter and setter, and no value is checked or
 * converted, so a fresh instance has code 0 and null objects until they are set.
 */
package com.veldevio.ft_immunometer.bean;

import base.BaseBleData;

/**
 * 版本更新信息实体类
 */
public class FluoDeviceBean extends BaseBleData {

    private int code;
    /**
     * Typed as Object, so callers must check or cast whatever was stored; toString prints it
     * through its own toString, or as null.
     */
    private Object msg;
    /**
     * May be null; toString then prints data=null rather than failing.
     */
    private DataBean data;

    public FluoDeviceBean() {
    }

    /**
     * Stores the three values exactly as given, with no null checks.
     */
    public FluoDeviceBean(int code, Object msg, DataBean data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public Object getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "FluoDeviceBean{" +
                "code=" + code +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }

    /**
     * Nested holder extending the same base type; it has no constructor of its own, so every field
     * starts at null or 0 and gets a value only through its setters.
     */
    public static class DataBean extends BaseBleData {

        private String appModel;
        private String appType;
        /**
         * Kept as ints, unlike versionName, so these two can be compared numerically; both stay 0
         * when never set.
         */
        private int compatibleVersion;
        private int currentVersion;
        /**
         * Held as text, like fileSize and fileMd5, so callers parse these themselves; nothing here
         * limits their values.
         */
        private String enforceFlag;
        private String fileMd5;
        private String fileSize;
        private String remark;
        private String sysType;
        private String updateContent;
        private String url;
        private String versionName;

        public String getAppModel() {
            return appModel;
        }

        public String getAppType() {
            return appType;
        }

        public int getCompatibleVersion() {
            return compatibleVersion;
        }

        public int getCurrentVersion() {
            return currentVersion;
        }

        public String getEnforceFlag() {
            return enforceFlag;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getRemark() {
            return remark;
        }

        public String getSysType() {
            return sysType;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public String getUrl() {
            return url;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setAppModel(String appModel) {
            this.appModel = appModel;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setCompatibleVersion(int compatibleVersion) {
            this.compatibleVersion = compatibleVersion;
        }

        public void setCurrentVersion(int currentVersion) {
            this.currentVersion = currentVersion;
        }

        public void setEnforceFlag(String enforceFlag) {
            this.enforceFlag = enforceFlag;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSysType(String sysType) {
            this.sysType = sysType;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
