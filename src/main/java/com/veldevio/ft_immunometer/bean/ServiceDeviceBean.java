/*
 * Holds a response envelope of code, msg and data. Its data describes a downloadable version: app
 * and system type, version name, int current and compatible version numbers, url, file size and
 * MD5 as strings, update text, remark, an enforce flag and a model. The no-arg constructor suits
 * setter-based filling, and the three-argument constructor sets the envelope in one call. toString
 * prints the envelope fields and leaves the data's text to whatever toString DataBean inherits.
 */
package com.veldevio.ft_immunometer.bean;

import base.BaseBleData;

public class ServiceDeviceBean extends BaseBleData{

    private int code;
    private Object msg;
    private DataBean data;

    /**
     * Leaves code at 0 and msg and data null, so callers must check data before reading version
     * fields.
     */
    public ServiceDeviceBean() {
    }

    @Override
    public String toString() {
        // The output begins with the literal label FluoDeviceBean rather than this class's name,
        // so log searches must use that label.
        return "FluoDeviceBean{" +
                "code=" + code +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }

    /**
     * Stores the given references as they are, and a null data here is kept without complaint.
     */
    public ServiceDeviceBean(int code, Object msg, DataBean data) {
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

    public static class DataBean extends BaseBleData {

        private String appType;
        private String sysType;
        private String versionName;
        /**
         * Version numbers are ints defaulting to 0, while versionName is free text, so version
         * comparisons should use these ints.
         */
        private int currentVersion;
        private int compatibleVersion;
        private String url;
        /**
         * Size and digest are strings, so checks against a computed MD5 must match the stored
         * text's case and format exactly.
         */
        private String fileSize;
        private String fileMd5;
        private String updateContent;
        private String remark;
        /**
         * A String rather than a boolean, so callers compare its text, and it reads null when the
         * server omitted it.
         */
        private String enforceFlag;
        private String appModel;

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
