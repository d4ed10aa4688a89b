/*
 * Read-only bill line for a paid consultation: patient name and icon path, fee, payment time and a
 * ready-made consult type label.
 */
package com.renbevo.doctor.app.bean.doctor;

/**
 * 医生账单（已支付的咨询），费用单位为分
 */
public class DoctorConsult {

    private String consultId;
    private String userRealName;
    /**
     * consultFee is an Integer in fen and may be null, so callers converting it for display must
     * check it first.
     */
    private Integer consultFee;
    private String payTime;
    private String consultTypeName;
    private String userIconPath;

    public String getConsultId() {
        return consultId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public Integer getConsultFee() {
        return consultFee;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getConsultTypeName() {
        return consultTypeName;
    }

    public String getUserIconPath() {
        return userIconPath;
    }
}
