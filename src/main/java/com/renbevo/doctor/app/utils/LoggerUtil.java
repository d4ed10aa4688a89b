/*
 * Both logger overloads have empty bodies, so every call does nothing.
 */
package com.renbevo.doctor.app.utils;

/**
 * 日志打印工具
 */
public class LoggerUtil {

	public static void logger(String info)
	{
	}
	public static void logger(String tag,String info)
	{
	}
}
