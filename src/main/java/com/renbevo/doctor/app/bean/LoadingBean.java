package com.renbevo.doctor.app.bean;

/**
 * 列表底部“加载中”
 */
public class LoadingBean {
}
