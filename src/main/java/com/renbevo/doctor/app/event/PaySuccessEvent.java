/*
 * Carries no data, so the type alone identifies the event.
 */
package com.renbevo.doctor.app.event;

public class PaySuccessEvent {
    //支付成功事件
}
