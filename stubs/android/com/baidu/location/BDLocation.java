// Stand-in for Baidu BDLocation: one fix, filled by the stand-in LocationClient.
package com.baidu.location;

public class BDLocation {

    double latitude, longitude;
    String city, district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
