/*
 * One wallet record with amount, type code, display label and time; DoctorWalletViewBinder
 * prefixes a minus sign only for type 2 and a plus for every other type.
 */
package com.renbevo.doctor.app.bean.doctor;

/**
 * 钱包明细，金额单位为分；type 1收入，2提现
 */
public class DoctorWallet {

    private Integer amount;
    private int type;
    private String typeName;
    private String createTime;

    public Integer getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
