/*
 * A notice's title, creation time and content, all held as strings and exposed read-only.
 */
package com.renbevo.doctor.app.bean.sys;

/**
 * 通知公告，content为HTML
 */
public class Notice {

    private String title;
    private String createTime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
