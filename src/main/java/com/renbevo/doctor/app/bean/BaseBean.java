/*
 * Wraps every server response in a result code and message plus a typed payload, either one object
 * in data or a page in list; BaseNavPageListActivity reads only list and treats a null or empty
 * one as the last page.
 */
package com.renbevo.doctor.app.bean;

import java.util.List;

/**
 * 接口返回的通用结构：单个对象在data，列表在list
 */
public class BaseBean<T> {

    private int resultCode;
    private String message;
    private T data;
    private List<T> list;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "BaseBean{resultCode=" + resultCode + ", message='" + message + "', data=" + data + ", list=" + list + "}";
    }
}
