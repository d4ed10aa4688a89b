/*
 * Mutable value holder whose fields are filled through setters and read back through matching
 * getters, with no validation in between; each setter stores the given value as is. It has only
 * the implicit no-argument constructor, so a sender creates it and sets only the fields its change
 * needs. Every field left unset keeps its Java default. Reading code therefore has to tell set
 * fields from unset ones itself, using null for the object fields and 0 for type.
 */
package com.renbevo.doctor.app.event;

public class ModifyUserInfoEvent {

    /**
     * The only primitive field: it reads 0 when setType was never called, so an explicit 0 and an
     * unset value look the same.
     */
    private int type;
    /**
     * String fields start as null, and their setters accept null or empty text unchanged.
     */
    private String realName;
    private String mobile;
    private String answerMobile;
    private String qualificationsImage;
    private String workCardImage;
    private String idcardNoImage;
    private String goodField;
    private String idCardNo;
    private String qualificationsNo;
    private String briefIntroduction;
    private String depaName;
    private String hospitalName;
    /**
     * Boxed like score and wallet below, so the getter may return null; assigning that null to an
     * int throws NullPointerException.
     */
    private Integer hospitalId;
    private String iconPath;
    private Integer score;
    private Integer wallet;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /**
     * Returns the stored Integer as is, null included, with no default substituted.
     */
    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getWallet() {
        return wallet;
    }

    public void setWallet(Integer wallet) {
        this.wallet = wallet;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted; no range is enforced here.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAnswerMobile() {
        return answerMobile;
    }

    public void setAnswerMobile(String answerMobile) {
        this.answerMobile = answerMobile;
    }

    public String getQualificationsImage() {
        return qualificationsImage;
    }

    public void setQualificationsImage(String qualificationsImage) {
        this.qualificationsImage = qualificationsImage;
    }

    public String getWorkCardImage() {
        return workCardImage;
    }

    public void setWorkCardImage(String workCardImage) {
        this.workCardImage = workCardImage;
    }

    public String getIdcardNoImage() {
        return idcardNoImage;
    }

    public void setIdcardNoImage(String idcardNoImage) {
        this.idcardNoImage = idcardNoImage;
    }

    public String getGoodField() {
        return goodField;
    }

    public void setGoodField(String goodField) {
        this.goodField = goodField;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getQualificationsNo() {
        return qualificationsNo;
    }

    public void setQualificationsNo(String qualificationsNo) {
        this.qualificationsNo = qualificationsNo;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public String getDepaName() {
        return depaName;
    }

    public void setDepaName(String depaName) {
        this.depaName = depaName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public Integer getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }
}
