/*
 * Single-method callback interface that hands an access token string to its implementer.
 */
package com.renbevo.doctor.app.listener;

public interface QQLoginSuccessListener {

    void onQQLoginSuccess(String accessToken);

}
