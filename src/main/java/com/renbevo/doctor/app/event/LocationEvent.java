/*
 * Immutable carrier for a location fix: city, district, latitude and longitude are fixed at
 * construction and only read afterwards.
 */
package com.renbevo.doctor.app.event;

/**
 * 定位结果事件，经纬度为文本
 */
public class LocationEvent {

    private String cityName;
    private String district;
    /**
     * Coordinates stay strings, so a reader that needs numbers must parse them and handle a
     * malformed or null value.
     */
    private String latitude;
    private String longitude;

    public LocationEvent(String cityName, String district, String latitude, String longitude) {
        this.cityName = cityName;
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrict() {
        return district;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
