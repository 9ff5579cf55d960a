/*
 * Holds one feedback record as a plain, mutable Serializable object. It carries the submitted
 * feedback type, content, contact details and image reference, the patient it belongs to, the
 * processing state, conclusion and completion time, and audit fields for creation, update and
 * deletion. Every field is a String with no validation or default, so an unset field is null.
 * ApiService.uploadFeedBack sends an instance as the JSON request body, and toString prints all
 * thirteen fields for logging.
 */
package com.veldevio.lib_base.ft_base.model;

import java.io.Serializable;

/**
 * 反馈信息实体类
 */
public class FeedbackModel implements Serializable {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 2L;
    /**
     * 反馈类型
     */
    String feedbackType;
    /**
     * 联系信息
     */
    String contactInfo;
    /**
     * 反馈图片
     */
    String feedbackImages;
    /**
     * 反馈内容
     */
    String feedbackInfo;
    /**
     * 患者ID
     */
    String patientId;
    /**
     * 处理状态
     */
    String processState;
    /**
     * 处理结论
     */
    String processConclusion;
    /**
     * 问题完成时间
     */
    String processDoneTime;
    /**
     * 创建时间
     */
    String createTime;
    /**
     * 创建人
     */
    String createBy;
    /**
     * 更新时间
     */
    String updateTime;
    /**
     * 更新人
     */
    String updateBy;
    /**
     * 删除标记
     */
    String delFlag;

    /**
     * Getters return the stored field as is; the fields are package-private, so code in this
     * package can also read them directly without going through these accessors.
     */
    public String getContactInfo() {
        return contactInfo;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getFeedbackImages() {
        return feedbackImages;
    }

    public String getFeedbackInfo() {
        return feedbackInfo;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getProcessConclusion() {
        return processConclusion;
    }

    public String getProcessDoneTime() {
        return processDoneTime;
    }

    public String getProcessState() {
        return processState;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters store the argument unchanged, null included; nothing checks that the time fields,
     * state or delete flag hold any particular format, so that is left to the server.
     */
    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setFeedbackImages(String feedbackImages) {
        this.feedbackImages = feedbackImages;
    }

    public void setFeedbackInfo(String feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setProcessConclusion(String processConclusion) {
        this.processConclusion = processConclusion;
    }

    public void setProcessDoneTime(String processDoneTime) {
        this.processDoneTime = processDoneTime;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Fields are printed grouped as submission, processing and audit values rather than in
        // declaration order, each wrapped in single quotes, so an unset field appears as 'null'.
        return "FeedbackModel{" +
                "feedbackType='" + feedbackType + '\'' +
                ", patientId='" + patientId + '\'' +
                ", feedbackInfo='" + feedbackInfo + '\'' +
                ", contactInfo='" + contactInfo + '\'' +
                ", feedbackImages='" + feedbackImages + '\'' +
                ", processState='" + processState + '\'' +
                ", processDoneTime='" + processDoneTime + '\'' +
                ", processConclusion='" + processConclusion + '\'' +
                ", createTime='" + createTime + '\'' +
                ", createBy='" + createBy + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", updateBy='" + updateBy + '\'' +
                ", delFlag='" + delFlag + '\'' +
                '}';
    }
}
