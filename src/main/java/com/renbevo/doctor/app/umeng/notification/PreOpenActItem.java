/*
 * Carries a message type and a message value as two public strings, with no behavior of its own.
 */
package com.renbevo.doctor.app.umeng.notification;

public class PreOpenActItem {

	public String msgType;
	public String msgValue;

}
