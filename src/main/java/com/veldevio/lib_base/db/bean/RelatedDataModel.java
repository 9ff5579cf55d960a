/*
 * Carries one configuration entry: a Long local key, an Integer server key, type, kind and
 * language codes, a value, image and link text, an extension text, an Integer version, a sort key
 * kept as text and a Boolean new-entry flag. An entry is made in one of three ways: empty and
 * filled by setters, from only the server key and type name, or from the full constructor. Nothing
 * is computed except the text that toString builds.
 */
package com.veldevio.lib_base.db.bean;

import base.BaseBleData;

/**
 * Fields carry no access modifier, so code in the same package can read and write them directly
 * without the setters. Only isNew has an initial value (false); every other field starts as null.
 */
public class RelatedDataModel extends BaseBleData {
    /**
     * 本地主键
     */
    Long localId;

    /**
     * 服务端主键
     */
    Integer id;
    /**
     * 配置类型编码
     */
    String confTypeCode;
    /**
     * 配置类型名称
     */
    String confTypeName;
    /**
     * 配置种类编码
     */
    String confKindCode;
    /**
     * 语言字段
     */
    String confLanguage;
    /**
     * 数据内容
     */
    String confValue;
    /**
     * 变量图片
     */
    String confImage;
    /**
     * 链接
     */
    String confLink;
    /**
     * 扩展字段
     */
    String extend;
    /**
     * 当前版本
     */
    Integer currentVersion;
    /**
     * 排序
     */
    String sortOrder;

    /**
     * 新数据标识
     */
    Boolean isNew = false;

    /**
     * Sets only the server id and type name; currentVersion stays null until a version is set.
     */
    public RelatedDataModel(int id, String confTypeName) {
        this.id = id;
        this.confTypeName = confTypeName;
    }

    public String getConfImage() {
        return confImage;
    }

    public String getConfKindCode() {
        return confKindCode;
    }

    public String getConfLanguage() {
        return confLanguage;
    }

    public String getConfLink() {
        return confLink;
    }

    public String getConfTypeCode() {
        return confTypeCode;
    }

    public String getConfTypeName() {
        return confTypeName;
    }

    public String getConfValue() {
        return confValue;
    }

    /**
     * Null while no version was set.
     */
    public Integer getCurrentVersion() {
        return currentVersion;
    }

    public String getExtend() {
        return extend;
    }

    /**
     * Null while no id was set.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Returns the boxed flag, which is false by default but becomes null if setIsNew or the full
     * constructor is given null, so callers that unbox it must allow for that.
     */
    public Boolean getIsNew() {
        return isNew;
    }

    public Long getLocalId() {
        return localId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setConfImage(String confImage) {
        this.confImage = confImage;
    }

    public void setConfKindCode(String confKindCode) {
        this.confKindCode = confKindCode;
    }

    public void setConfLanguage(String confLanguage) {
        this.confLanguage = confLanguage;
    }

    public void setConfLink(String confLink) {
        this.confLink = confLink;
    }

    public void setConfTypeCode(String confTypeCode) {
        this.confTypeCode = confTypeCode;
    }

    public void setConfTypeName(String confTypeName) {
        this.confTypeName = confTypeName;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }

    /**
     * The int overload autoboxes its argument, so it cannot clear the version, while the Integer
     * overload further down accepts null. A call with an int literal picks this overload and a
     * call with an Integer variable picks the other.
     */
    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * As with setCurrentVersion, the int overload here and the Integer one below both write the
     * same field, and only the Integer one can store null.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String toString() {
        // Lists id through sortOrder in declaration order but leaves out localId and isNew, so two
        // entries that differ only in those print the same text. Null fields print as the word
        // null.
        return "RelatedDataModel{" +
                "id=" + id +
                ", confTypeCode='" + confTypeCode + '\'' +
                ", confTypeName='" + confTypeName + '\'' +
                ", confKindCode='" + confKindCode + '\'' +
                ", confLanguage='" + confLanguage + '\'' +
                ", confValue='" + confValue + '\'' +
                ", confImage='" + confImage + '\'' +
                ", confLink='" + confLink + '\'' +
                ", extend='" + extend + '\'' +
                ", currentVersion=" + currentVersion +
                ", sortOrder='" + sortOrder + '\'' +
                '}';
    }

    public void setCurrentVersion(Integer currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public RelatedDataModel() {
    }

    /**
     * Stores all thirteen values in declaration order without checks; a null isNew replaces the
     * false default.
     */
    public RelatedDataModel(Long localId, Integer id, String confTypeCode,
            String confTypeName, String confKindCode, String confLanguage,
            String confValue, String confImage, String confLink, String extend,
            Integer currentVersion, String sortOrder, Boolean isNew) {
        this.localId = localId;
        this.id = id;
        this.confTypeCode = confTypeCode;
        this.confTypeName = confTypeName;
        this.confKindCode = confKindCode;
        this.confLanguage = confLanguage;
        this.confValue = confValue;
        this.confImage = confImage;
        this.confLink = confLink;
        this.extend = extend;
        this.currentVersion = currentVersion;
        this.sortOrder = sortOrder;
        this.isNew = isNew;
    }
}
