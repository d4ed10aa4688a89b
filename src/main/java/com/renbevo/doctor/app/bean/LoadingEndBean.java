package com.renbevo.doctor.app.bean;

/**
 * 列表底部“没有更多了”
 */
public class LoadingEndBean {
}
