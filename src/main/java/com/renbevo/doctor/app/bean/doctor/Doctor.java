/*
 * Read-only profile of a doctor as returned by the server: identity, contact numbers, hospital and
 * department, qualifications with image paths, review and availability flags, fees, wallet, score
 * and bank details. Everything is exposed through getters only.
 */
package com.renbevo.doctor.app.bean.doctor;

/**
 * 医生信息，金额单位为分
 */
public class Doctor {

    private int doctorId;
    private String doctorName;
    /**
     * token is kept as a plain string alongside the profile; nothing here validates or refreshes
     * it.
     */
    private String token;
    private String mobile;
    /**
     * answerMobile is a second phone field kept separate from mobile.
     */
    private String answerMobile;
    private String sex;
    private String birthday;
    private String iconPath;
    private String idcardNo;
    /**
     * hospitalId is an Integer and can be null, and hospitalName is a separate string; nothing
     * here keeps the two consistent.
     */
    private Integer hospitalId;
    private String hospitalName;
    private String depaName;
    private String platDepaName;
    private String doctorGradeName;
    private String goodField;
    private String briefIntroduction;
    private String qualificationsNo;
    /**
     * The three image fields hold path strings, not image data.
     */
    private String qualificationsImage;
    private String workCardImage;
    private String idCardImage;
    /**
     * checkStatus and freeStatus are int codes that read 0 when the server omits them; their
     * meanings are not defined here.
     */
    private int checkStatus;
    private int freeStatus;
    /**
     * Both fees, wallet and score are Integer and may be null, so callers must check before
     * unboxing or formatting.
     */
    private Integer telConsultFee;
    private Integer graphicConsultFee;
    private Integer wallet;
    private Integer score;
    /**
     * Bank details are four independent strings; none is checked against another.
     */
    private String bankType;
    private String bankUserName;
    private String bankName;
    private String bankCardNo;

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getToken() {
        return token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAnswerMobile() {
        return answerMobile;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public Integer getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepaName() {
        return depaName;
    }

    public String getPlatDepaName() {
        return platDepaName;
    }

    public String getDoctorGradeName() {
        return doctorGradeName;
    }

    public String getGoodField() {
        return goodField;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public String getQualificationsNo() {
        return qualificationsNo;
    }

    public String getQualificationsImage() {
        return qualificationsImage;
    }

    public String getWorkCardImage() {
        return workCardImage;
    }

    public String getIdCardImage() {
        return idCardImage;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getFreeStatus() {
        return freeStatus;
    }

    public Integer getTelConsultFee() {
        return telConsultFee;
    }

    public Integer getGraphicConsultFee() {
        return graphicConsultFee;
    }

    public Integer getWallet() {
        return wallet;
    }

    public Integer getScore() {
        return score;
    }

    public String getBankType() {
        return bankType;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }
}
