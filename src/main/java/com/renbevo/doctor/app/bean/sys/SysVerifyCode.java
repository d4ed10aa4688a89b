/*
 * Carries a single string, verfyStr, exposed only through its getter.
 */
package com.renbevo.doctor.app.bean.sys;

/**
 * 短信验证码
 */
public class SysVerifyCode {

    private String verfyStr;

    public String getVerfyStr() {
        return verfyStr;
    }
}
