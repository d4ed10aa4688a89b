/*
 * Reads device and app facts through Android system services: package version code and name, a
 * device identifier, the Wi-Fi MAC, and whether this app's task is on top. It also sets window
 * alpha and reports runtime memory figures. getDeviceID keeps its result in the APP_CONFIG
 * preferences, so the same value comes back across calls and restarts.
 */
package com.renbevo.doctor.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

public class DeviceUtil {

	/**
	 * 获取当前版本号
	 * 
	 * @param c
	 * @return 版本号
	 */
	public static int getVersionCode(Context c) {
		// Stays 0 when the package lookup throws; getVersionName returns null in the same case.
		int version = 0;
		try {
			PackageManager manager = c.getPackageManager();
			PackageInfo info = manager
					.getPackageInfo(c.getPackageName(), 0);
			version = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取当前版本号名称
	 * 
	 * @param c
	 * @return 版本号名称
	 */
	public static String getVersionName(Context c) {
		String version = null;
		try {
			PackageManager manager = c.getPackageManager();
			PackageInfo info = manager
					.getPackageInfo(c.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	
	/**
	 * 获取设备ID
	 * 
	 * @param ctx
	 * @return String
	 */
	public static String getDeviceID(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("APP_CONFIG", Context.MODE_PRIVATE);
		// A stored value wins, so the telephony ID is read only on the first call; if it becomes
		// readable later, the stored fallback is still returned.
		String imei = prefs.getString("IMEI", null);
		if (imei == null) {
			TelephonyManager telephonyManager = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				imei = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				// Without the phone-state permission the fallback below is used.
			}
			if (imei == null || "".equals(imei)) {
				// The fallback is "R+" followed by the current time in milliseconds. commit writes
				// it synchronously, so the next call reads it back from preferences.
				imei = "R+" + String.valueOf(System.currentTimeMillis());
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("IMEI", imei);
			editor.commit();
		}
		return imei;
	}
	
	/**
	 * 获取mac地址
	 * @param context
	 * @return
	 */
	public static String getDeviceMacAddressByWifi(Context context){
		//获得WifiManager
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		//获得connectionInfo
		WifiInfo connectionInfo = wifiManager.getConnectionInfo();
		return connectionInfo.getMacAddress();
		
	}
	public boolean isRunningForeground(Context context) {  
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
		// Only the top activity of the first task returned is checked; an empty task list makes
		// get(0) throw IndexOutOfBoundsException.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;  
		String currentPackageName = cn.getPackageName();  
		if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {  
			return true;  
		}  
		return false;  
	}

	/**
	 * 设置画面的背景为半透明
	 * @param context
	 * @param bgAlpha
	 * @return:void
	 * 
	 */
	public static void setWindowAlpha(Context context,float bgAlpha){
		// The context must be an Activity, or the cast throws ClassCastException. An alpha of 1.0
		// is opaque and 0.0 is fully transparent.
		Activity act  = (Activity)context;
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		act.getWindow().setAttributes(lp);
	}

	/**
	 * 返回虚拟机最大可用内存
	 * @return memory 单位为字节
	 */
	public static int getMaxMemory(){
		// maxMemory returns a long that is narrowed to int here, so 2^31 bytes or more wrap to a
		// smaller or negative value; getTotalMemory narrows the same way.
		return (int)Runtime.getRuntime().maxMemory();
	}

	/**
	 * 返回虚拟机能使用的总内存
	 * @return memory 指虚拟机可从操作系统获取的总内存,该值会随着需要是增加，但不会超过最大可用内存
	 */
	public static int getTotalMemory(){
		return (int)Runtime.getRuntime().totalMemory();
	}
	
	/**
	 * Unlike getDeviceID, this neither caches nor falls back: any exception, including a missing
	 * permission, yields null.
	 */
	public String getPhoneImei(Context context){

		TelephonyManager telephonyManager = (TelephonyManager) context.
				getSystemService(Context.TELEPHONY_SERVICE); 
		String imei = null; 

		try {
			imei = telephonyManager.getDeviceId(); 
		} catch (Exception e) {
			// 无法读取时返回null
		}
		return imei;
	}
}
