/*
 * Keeps one shared instance that drives a Baidu LocationClient and caches the latest coordinates,
 * city and district in public fields. Location starts through goToMyLocation or startLocation, or
 * through onGranted after a permission check. startLocation and onGranted each build a new client
 * and register an inner listener. On each fix the listener overwrites the coordinates and keeps
 * the previous city and district when the fix lacks them. It then posts a LocationEvent with the
 * cached values on the default EventBus. onDenied shows a toast and sets the static locate state
 * to FAILED.
 */
package com.renbevo.doctor.app.citypicker.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.renbevo.doctor.app.citypicker.CheckPermissionsListener;
import com.renbevo.doctor.app.citypicker.model.LocateState;
import com.renbevo.doctor.app.event.LocationEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationUtil implements CheckPermissionsListener {
    /**
     * Set only by the constructor, so it holds the context from the first getInstance call.
     */
    private static Context context;
    private static LocationUtil instance;

    public double latitude, longitude;
    public String address = "";
    public String street = "";
    public String streetNumber = "";
    public String district = "";
    public String cityCode;
    /**
     * Default city, kept until a fix reports a non-blank city.
     */
    public String cityName = "北京市";
    /**
     * Static and shared across instances; starts as SUCCESS and is changed here only by onGranted
     * and onDenied.
     */
    public static int locateState = LocateState.SUCCESS;

    private LocationUtil(Context c) {
        context = c;
    }

    /**
     * Lazily creates the single instance; the context passed on later calls is ignored once the
     * instance exists.
     */
    public static LocationUtil getInstance(Context c) {
        if (instance == null) instance = new LocationUtil(c);
        return instance;
    }

    /**
     * A running client is asked for an immediate fix; with no client, or a stopped one, a new
     * client is built and started.
     */
    public void goToMyLocation() {
        if (mLocClient != null && mLocClient.isStarted())
            mLocClient.requestLocation();
        else
            startLocation();
    }

    private LocationClient mLocClient;

    public void startLocation() {
        mLocClient = new LocationClient(context); // 声明LocationClient类
        mLocClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // This second setLocOption call comes after the options above, so the 15-minute interval
        // and the full address type set here are the last ones applied.
        setLocationOption(mLocClient);
        mLocClient.start();
    }

    public void stopLocation() {
        if (mLocClient != null && mLocClient.isStarted())
            mLocClient.stop();
    }

    private void setLocationOption(LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Requesting all address data is what lets getCity and getDistrict return values in the
        // listener.
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // 1000 * 60 * 15 = 900000 ms, so periodic fixes arrive 15 minutes apart.
        option.setScanSpan(1000 * 60 * 15);// 设置定时定位的时间间隔。单位毫秒
        client.setLocOption(option);
    }

    @Override
    public void onGranted() {
        // Resets a FAILED state from an earlier denial before starting a fresh client.
        locateState = LocateState.SUCCESS;
        mLocClient = new LocationClient(context); // 声明LocationClient类
        mLocClient.registerLocationListener(new MyLocationListenner());
        setLocationOption(mLocClient);
        mLocClient.start();
    }

    @Override
    public void onDenied(List<String> permissions) {
        Toast.makeText(context, "权限被禁用，请到设置里打开", Toast.LENGTH_SHORT).show();
        // Only the state changes here; no client is started.
        locateState = LocateState.FAILED;
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            } else {
                LatLng p1 = new LatLng(location.getLatitude(),
                        location.getLongitude());

                // Built from the previous cached coordinates, which are 0,0 before the first fix;
                // the distance is used only in the log line.
                LatLng p2 = new LatLng(latitude, longitude);
                double distance = DistanceUtil.getDistance(p1, p2);

                Log.i("roman", cityName + "/" + location.getCity() + "/" +
                        district + "/" + location.getDistrict() + "/" +
                        StringUtils.doubleToString(location.getLatitude()) +
                        "/" + StringUtils.doubleToString(location.getLongitude())
                        + "/" + StringUtils.doubleToString(distance));
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                // A null or blank city keeps the previous cityName, so the event never carries an
                // empty city after a successful one.
                String city = location.getCity();
                if (!StringUtils.isNull(city))
                    cityName = city;

                String dist = location.getDistrict();
                if (!StringUtils.isNull(dist))
                    district = dist;

                // Coordinates are sent as text formatted with doubleToString, so they carry no
                // grouping separators.
                EventBus.getDefault().post(new LocationEvent(cityName, district, StringUtils
                        .doubleToString(latitude), StringUtils
                        .doubleToString(longitude)));

            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }

    }
}
