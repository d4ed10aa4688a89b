package com.renbevo.doctor.app.api;

/**
 * 常量配置
 */
public class Constants {

    //接口地址，可用系统属性 doctor.api.url 指定
    public static final String BASE_URL = System.getProperty("doctor.api.url", "http://127.0.0.1:8086/");

    //微信AppId
    public static final String WX_APP_ID = "wx0000000000000000";

    //客服会话id
    public static final String CUSTOMER_SERVICE_ID = "KEFU000000000000000";
}
