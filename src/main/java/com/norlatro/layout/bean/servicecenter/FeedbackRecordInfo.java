/*
 * Gson model for one row of the feedback history list: id, category code, text, creation time and
 * a reply count. isRevert reduces the reply count to a yes/no flag. getProblemType turns the code
 * into the same Chinese labels that FeedbackDetailsBean uses.
 */
package com.norlatro.layout.bean.servicecenter;

import com.google.gson.annotations.SerializedName;

public class FeedbackRecordInfo {
    @SerializedName("feedback_id")
    private int feedbackId; // 反馈id
    @SerializedName("feedback_type")
    private int problemType; // 问题分类
    @SerializedName("feedback_content")
    private String problemContent; // 问题说明
    @SerializedName("feedback_created_at")
    private String feedbackTime; // 反馈时间
    /**
     * Number of replies from the server, exposed only as a flag through isRevert.
     */
    @SerializedName("feedback_answer_count")
    private int revert; // 回复数，大于 0 即已回复

    public FeedbackRecordInfo() {
    }

    /**
     * Parameter order differs from field order: revert comes first and feedbackId last.
     */
    public FeedbackRecordInfo(int revert, String feedbackTime, int problemType, String problemContent, int feedbackId) {
        this.revert = revert;
        this.feedbackTime = feedbackTime;
        this.problemType = problemType;
        this.problemContent = problemContent;
        this.feedbackId = feedbackId;
    }

    /**
     * True once at least one reply exists. A count of 2 gives true; 0 or a negative count gives
     * false.
     */
    public boolean isRevert() {
        return revert > 0;
    }

    public void setRevert(int revert) {
        this.revert = revert;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    /**
     * Same mapping as FeedbackDetailsBean: codes 1 to 5 give fixed labels, and any other code
     * gives "其他".
     */
    public String getProblemType() {
        String problemTypeStr = "";
        switch (problemType) {
            case 1:
                problemTypeStr = "登录问题";
                break;
            case 2:
                problemTypeStr = "游戏问题";
                break;
            case 3:
                problemTypeStr = "充值问题";
                break;
            case 4:
                problemTypeStr = "账号找回";
                break;
            case 5:
                problemTypeStr = "投诉受理";
                break;
            default:
                problemTypeStr = "其他";
        }
        return problemTypeStr;
    }

    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    public String getProblemContent() {
        return problemContent;
    }

    public void setProblemContent(String problemContent) {
        this.problemContent = problemContent;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * Prints the raw code and quotes even the int fields, for example feedbackId='12'.
     */
    @Override
    public String toString() {
        return "FeedbackRecordInfo{" +
                "revert=" + revert +
                ", feedbackTime='" + feedbackTime + '\'' +
                ", problemType='" + problemType + '\'' +
                ", problemContent='" + problemContent + '\'' +
                ", feedbackId='" + feedbackId + '\'' +
                '}';
    }
}
