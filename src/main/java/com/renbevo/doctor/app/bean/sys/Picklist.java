/*
 * Keeps a choice's display text apart from its value string, so the label shown and the value used
 * can differ.
 */
package com.renbevo.doctor.app.bean.sys;

/**
 * 下拉选项
 */
public class Picklist {

    private String picklistText;
    private String picklistValue;

    public String getPicklistText() {
        return picklistText;
    }

    public String getPicklistValue() {
        return picklistValue;
    }
}
