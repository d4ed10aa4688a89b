/*
 * Read-only record of one phone consultation: patient details, order status, fee, payment and
 * reserved times, length, case notes, doctor summary, evaluation and attached images.
 */
package com.renbevo.doctor.app.bean.consult;

import java.util.List;

/**
 * 用户电话咨询，费用单位为分
 */
public class UserTelConsult {

    private String consultId;
    private int orderStatus;
    private String userRealName;
    private String userSex;
    /**
     * Boxed fields such as age, fee and consultMinute may be null, so unboxing them without a
     * check can throw; the int fields read 0 when absent.
     */
    private Integer userAge;
    private String userIconPath;
    private Integer telConsultFee;
    private String payTime;
    private String reserveTime;
    private Integer consultMinute;
    private String finishTime;
    private String caseInfo;
    /**
     * caseInfo and doctorSummary are free text held as plain strings.
     */
    private String doctorSummary;
    private int satisfactionDegree;
    private String evaluateContent;
    private String evaluateTime;
    /**
     * The image list may be null as well as empty; each entry carries only an image path.
     */
    private List<UserTelConsultImage> userTelConsultImageList;

    public String getConsultId() {
        return consultId;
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

    public Integer getTelConsultFee() {
        return telConsultFee;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public Integer getConsultMinute() {
        return consultMinute;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getCaseInfo() {
        return caseInfo;
    }

    public String getDoctorSummary() {
        return doctorSummary;
    }

    public int getSatisfactionDegree() {
        return satisfactionDegree;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public List<UserTelConsultImage> getUserTelConsultImageList() {
        return userTelConsultImageList;
    }

    @Override
    public String toString() {
        // Prints only id, status, name, pay time and reserve time, leaving case details and
        // evaluation out of logs.
        return "UserTelConsult{consultId='" + consultId + "', orderStatus=" + orderStatus + ", userRealName='" + userRealName
                + "', payTime='" + payTime + "', reserveTime='" + reserveTime + "'}";
    }
}
