/*
 * A department id and name, plus isSelected, a public mutable flag with no getter that callers set
 * directly and that starts false.
 */
package com.renbevo.doctor.app.bean.doctor;

/**
 * 医院科室
 */
public class HospitalDepa {

    private int depaId;
    private String depaName;
    public boolean isSelected;

    public int getDepaId() {
        return depaId;
    }

    public String getDepaName() {
        return depaName;
    }
}
