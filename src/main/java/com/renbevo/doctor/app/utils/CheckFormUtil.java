/*
 * Validates form input for screens: each check shows a short Toast with the caller's error text
 * and returns false when the value fails, and otherwise returns true with no message. Because
 * Toast.makeText is called directly, the checks need a thread with a Looper, normally the main
 * thread.
 */
package com.renbevo.doctor.app.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckFormUtil {

	/**
	 * 返回true，字符串不为空
	 * @param context
	 * @param checkString
	 * @param errorMsg
	 * @return boolean
	 */
	public static boolean checkStringBlank(Context context,String checkString,String errorMsg){
		boolean checkFlag = false;
		// What counts as blank, including how null is treated, is decided by StringUtil.isBlank.
		if(StringUtil.isBlank(checkString)){
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}else{
			checkFlag = true;
		}
		return checkFlag;
	}
	
	/**
	 * 返回true，相等
	 * @param context
	 * @param checkString1
	 * @param checkString2
	 * @param errorMsg
	 * @return boolean
	 */
	public static boolean checkStringEqual(Context context,String checkString1,String checkString2,String errorMsg){
		boolean checkFlag = false;
		// equals is called on the first string, so a null checkString1 throws
		// NullPointerException, while a null checkString2 just fails the check.
		if(!checkString1.equals(checkString2)){
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}else{
			checkFlag = true;
		}
		return checkFlag;
	}
	
	/**
	 * 数字大于0 ：true
	 * @param context
	 * @param checkStringNum
	 * @param errorMsg
	 * @return boolean
	 */
	public static boolean checkIntStrGreaterZero(Context context,String checkStringNum,String errorMsg){
		boolean checkFlag = false;
		if(StringUtil.isBlank(checkStringNum)){
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}else{
			// A non-blank value that is not a plain int, such as "12a" or "3000000000", makes
			// parseInt throw NumberFormatException instead of showing the toast.
			int checkNum = Integer.parseInt(checkStringNum);
			if(checkNum <= 0){
				Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
			}else{
				checkFlag = true;
			}
		}
		return checkFlag;
	}
	
	public static boolean checkIntGreaterZero(Context context,int checkNum,String errorMsg){
		boolean checkFlag = false; 
		if(checkNum <= 0){
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}else{
			checkFlag = true;
		}
		return checkFlag;
		
	}
	
	/**
	 * 验证是手机
	 * @param context
	 * @param mobiles
	 * @param errorMsg
	 * @return boolean
	 */
	public static boolean isMobile(Context context,final String mobiles, String errorMsg) {
		// Accepts exactly 11 digits whose first digit is 1 and whose second is 3, 4, 5, 7 or 8:
		// "13812345678" passes, while "12812345678" and any 10-digit value fail. A null mobiles
		// throws from matcher.
		Pattern p = Pattern.compile("^1[34578]\\d{9}$");
		Matcher m = p.matcher(mobiles);
		boolean result = m.matches();
		if(!result){
			Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
		}
		return result;
	}
}
