/*
 * Gson model for one feedback ticket and its staff replies, read from snake_case JSON keys mapped
 * by @SerializedName. The problem type arrives as an integer code, and getProblemType returns it
 * as a Chinese label. The replies form a nested list of FeedbackAnswers. Keys missing from the
 * JSON leave number fields at 0 and object fields at null.
 */
package com.norlatro.layout.bean.servicecenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackDetailsBean {
    /**
     * Each annotation names the JSON key that Gson reads into the field below it.
     */
    @SerializedName("feedback_id")
    private int feedbackId; // 反馈id
    /**
     * Integer category code read from feedback_type. Its getter returns a text label, not this
     * number.
     */
    @SerializedName("feedback_type")
    private int problemType; // 问题分类
    @SerializedName("feedback_content")
    private String feedbackContent; // 问题描述
    /**
     * Kept as one raw string exactly as it arrives; no splitting or parsing is done here.
     */
    @SerializedName("feedback_pics")
    private String feedbackPics; // 图片
    @SerializedName("feedback_user_email")
    private String feedbackEmail; // 用户邮箱
    /**
     * Holds the feedback_user_zone value.
     */
    @SerializedName("feedback_user_zone")
    private String feedbackServiceName; // 用户区服
    @SerializedName("feedback_user_name")
    private String feedbackUserName; // 用户名称
    @SerializedName("feedback_user_role")
    private String feedbackRoleName; // 用户角色
    @SerializedName("feedback_created_at")
    private String feedbackCreatedTime; // 反馈时间
    /**
     * Replies in JSON array order. The field is null when the key is missing, so check it before
     * iterating.
     */
    @SerializedName("feedback_answers")
    private List<FeedbackAnswers> feedbackAnswersList;

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    /**
     * Maps the stored code to a label: 1 is login, 2 game, 3 recharge, 4 account recovery and 5
     * complaint. Any other value, including the 0 left by a missing key, gives "其他". Example: code
     * 3 returns "充值问题" and code 9 returns "其他".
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

    /**
     * Stores the numeric code, while getProblemType reads it back as a label, so the getter and
     * setter do not round-trip.
     */
    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getFeedbackPics() {
        return feedbackPics;
    }

    public void setFeedbackPics(String feedbackPics) {
        this.feedbackPics = feedbackPics;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    public String getFeedbackServiceName() {
        return feedbackServiceName;
    }

    public void setFeedbackServiceName(String feedbackServiceName) {
        this.feedbackServiceName = feedbackServiceName;
    }

    public String getFeedbackUserName() {
        return feedbackUserName;
    }

    public void setFeedbackUserName(String feedbackUserName) {
        this.feedbackUserName = feedbackUserName;
    }

    public String getFeedbackRoleName() {
        return feedbackRoleName;
    }

    public void setFeedbackRoleName(String feedbackRoleName) {
        this.feedbackRoleName = feedbackRoleName;
    }

    public String getFeedbackCreatedTime() {
        return feedbackCreatedTime;
    }

    public void setFeedbackCreatedTime(String feedbackCreatedTime) {
        this.feedbackCreatedTime = feedbackCreatedTime;
    }

    public List<FeedbackAnswers> getFeedbackAnswersList() {
        return feedbackAnswersList;
    }

    public void setFeedbackAnswersList(List<FeedbackAnswers> feedbackAnswersList) {
        this.feedbackAnswersList = feedbackAnswersList;
    }

    /**
     * Prints the raw problemType code rather than the label, and includes each answer's own
     * toString through the list.
     */
    @Override
    public String toString() {
        return "FeedbackDetailsBean{" +
                "feedbackId=" + feedbackId +
                ", problemType=" + problemType +
                ", feedbackContent='" + feedbackContent + '\'' +
                ", feedbackPics=" + feedbackPics +
                ", feedbackEmail='" + feedbackEmail + '\'' +
                ", feedbackServiceName='" + feedbackServiceName + '\'' +
                ", feedbackUserName='" + feedbackUserName + '\'' +
                ", feedbackRoleName='" + feedbackRoleName + '\'' +
                ", feedbackCreatedTime='" + feedbackCreatedTime + '\'' +
                ", feedbackAnswersList=" + feedbackAnswersList +
                '}';
    }

    /**
     * One staff reply to the ticket; its feedbackId links it back to the owning feedback.
     */
    public static class FeedbackAnswers {
        @SerializedName("feedback_answer_id")
        private int feedbackAnswerId; // 答复id
        @SerializedName("feedback_id")
        private int feedbackId; // 反馈id
        @SerializedName("feedback_answer_admin_id")
        private int feedbackAnswerAdminId; // 管理员id
        /**
         * Reply text read from feedback_answer.
         */
        @SerializedName("feedback_answer")
        private String content;
        /**
         * title receives feedback_answer_admin_username, the user name of the admin who replied.
         */
        @SerializedName("feedback_answer_admin_username")
        private String title;
        /**
         * Both timestamps stay as the strings received; no date parsing happens here.
         */
        @SerializedName("feedback_answer_created_at")
        private String createdTime;
        @SerializedName("feedback_answer_updated_at")
        private String updatedTime;

        public int getFeedbackAnswerId() {
            return feedbackAnswerId;
        }

        public void setFeedbackAnswerId(int feedbackAnswerId) {
            this.feedbackAnswerId = feedbackAnswerId;
        }

        public int getFeedbackId() {
            return feedbackId;
        }

        public void setFeedbackId(int feedbackId) {
            this.feedbackId = feedbackId;
        }

        public int getFeedbackAnswerAdminId() {
            return feedbackAnswerAdminId;
        }

        public void setFeedbackAnswerAdminId(int feedbackAnswerAdminId) {
            this.feedbackAnswerAdminId = feedbackAnswerAdminId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getUpdatedTime() {
            return updatedTime;
        }

        public void setUpdatedTime(String updatedTime) {
            this.updatedTime = updatedTime;
        }

        /**
         * Quotes the string fields and leaves the int ids bare. A null string shows as 'null'.
         */
        @Override
        public String toString() {
            return "FeedbackAnswers{" +
                    "feedbackAnswerId=" + feedbackAnswerId +
                    ", feedbackId=" + feedbackId +
                    ", feedbackAnswerAdminId=" + feedbackAnswerAdminId +
                    ", content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    ", createdTime='" + createdTime + '\'' +
                    ", updatedTime='" + updatedTime + '\'' +
                    '}';
        }
    }
}
