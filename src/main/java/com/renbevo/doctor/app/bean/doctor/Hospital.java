/*
 * Pairs a nullable hospital id with its name; HospitalViewBinder shows the name and hands the
 * whole object to its click listener.
 */
package com.renbevo.doctor.app.bean.doctor;

/**
 * 医院
 */
public class Hospital {

    private Integer hospitalId;
    private String hospitalName;

    public Integer getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }
}
