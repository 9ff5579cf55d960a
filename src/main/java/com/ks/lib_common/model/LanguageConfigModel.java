package com.ks.lib_common.model;

import base.BaseBleData;

/**
 * Plain holder for one language option; both fields stay null until set, and setters accept any
 * value.
 */
public class LanguageConfigModel extends BaseBleData {

    private String local;               //语言, 例如zh_CN (中文), en_US (英文), en_UK (英文), etc.
    private String nameInLocal;         //语言的本地名称, 例如简体中文, English, etc.

    public String getLocal() {
        return local;
    }

    public String getNameInLocal() {
        return nameInLocal;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public void setNameInLocal(String nameInLocal) {
        this.nameInLocal = nameInLocal;
    }

}
