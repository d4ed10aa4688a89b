/*
 * Holds no fields; only its type distinguishes it from other events.
 */
package com.renbevo.doctor.app.event;

public class WithdrawSuccessEvent {
    //提现成功事件
}
