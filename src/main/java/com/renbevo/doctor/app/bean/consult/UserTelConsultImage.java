/*
 * Holds one image path for a phone consultation; UserTelConsult keeps a list of these.
 */
package com.renbevo.doctor.app.bean.consult;

/**
 * 电话咨询的病情图片
 */
public class UserTelConsultImage {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
