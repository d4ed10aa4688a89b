/*
 * Empty event type with no fields, so its class alone is the signal.
 */
package com.renbevo.doctor.app.event;

public class ExitAppEvent {
    //退出APP事件
}
