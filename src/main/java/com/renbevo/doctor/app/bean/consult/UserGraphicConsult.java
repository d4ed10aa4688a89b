/*
 * Read-only record of one text-and-image consultation as the doctor sees it: the patient, order
 * state, fee, times and evaluation, exposed only through getters.
 */
package com.renbevo.doctor.app.bean.consult;

/**
 * 用户图文咨询，费用单位为分
 */
public class UserGraphicConsult {

    private String consultId;
    private String userId;
    private int orderStatus;
    private String userRealName;
    private String userSex;
    /**
     * Age and fee are Integer and can be null when absent, while orderStatus and
     * satisfactionDegree are int and read as 0 instead.
     */
    private Integer userAge;
    private String userIconPath;
    private Integer graphicConsultFee;
    /**
     * Times stay as strings and are never parsed here, so any formatting or comparison happens in
     * callers.
     */
    private String createTime;
    private String finishTime;
    private int satisfactionDegree;
    private String evaluateContent;

    public String getConsultId() {
        return consultId;
    }

    public String getUserId() {
        return userId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getUserSex() {
        return userSex;
    }

    public Integer getUserAge() {
        return userAge;
    }

    public String getUserIconPath() {
        return userIconPath;
    }

    public Integer getGraphicConsultFee() {
        return graphicConsultFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public int getSatisfactionDegree() {
        return satisfactionDegree;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    @Override
    public String toString() {
        // Prints only id, user id, status, name and creation time, so logs leave out fee, age and
        // evaluation.
        return "UserGraphicConsult{consultId='" + consultId + "', userId='" + userId + "', orderStatus=" + orderStatus
                + ", userRealName='" + userRealName + "', createTime='" + createTime + "'}";
    }
}
