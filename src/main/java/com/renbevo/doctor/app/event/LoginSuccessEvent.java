/*
 * Fieldless event type whose class itself is the whole message.
 */
package com.renbevo.doctor.app.event;

public class LoginSuccessEvent {

    //登录成功事件

}
