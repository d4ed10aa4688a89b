/*
 * Integer codes for a location attempt's progress: locating, succeeded or failed.
 */
package com.renbevo.doctor.app.citypicker.model;

public class LocateState {
    public static final int LOCATING = 111;
    public static final int SUCCESS = 888;
    public static final int FAILED = 666;
}
