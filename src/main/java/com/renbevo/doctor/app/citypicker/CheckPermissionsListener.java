/*
 * Receives the outcome of a permission request: onGranted when it succeeds, or onDenied with the
 * names of the refused permissions.
 */
package com.renbevo.doctor.app.citypicker;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface CheckPermissionsListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
