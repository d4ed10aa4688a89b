/*
 * Public fields with no accessors; NotifyMessageViewBinder shows title, content and createTime and
 * ignores id and type.
 */
package com.renbevo.doctor.app.bean.sys;

/**
 * 本地保存的系统消息
 */
public class NotifyMessage {

    public String id;
    public String title;
    public String type;
    public String content;
    public String createTime;
}
