/*
 * Read-only record of a client version: an integer id, an address string and a note, with no
 * setters or behavior.
 */
package com.renbevo.doctor.app.bean;

/**
 * 客户端版本
 */
public class ClientVersion {

    private int versionId;
    private String clientAddr;
    private String clientNote;

    public int getVersionId() {
        return versionId;
    }

    public String getClientAddr() {
        return clientAddr;
    }

    public String getClientNote() {
        return clientNote;
    }
}
