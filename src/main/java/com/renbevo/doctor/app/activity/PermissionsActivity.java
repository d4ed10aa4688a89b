/*
 * Screen that asks for a set of runtime permissions and reports back through its result code.
 * Callers start it with the permission array; on each resume it asks for any that are missing, or
 * finishes with RESULT_OK when none are. After a refusal it shows a non-cancelable dialog whose
 * only button finishes with PERMISSIONS_DENIED, so the caller gets one of these two codes.
 */
package com.renbevo.doctor.app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.renbevo.doctor.app.utils.PermissionsChecker;

/**
 * 权限申请页：全部授权后返回RESULT_OK，拒绝并退出返回1
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    private PermissionsChecker mChecker;
    private boolean isRequireCheck = true;

    /**
     * The permissions travel as a String[] extra, read back in onResume; requestCode is the
     * caller's own code for onActivityResult.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChecker = new PermissionsChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            // A missing extra is treated like nothing lacking, so the screen finishes with
            // RESULT_OK at once.
            if (permissions != null && mChecker.lacksPermissions(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                allPermissionsGranted();
            }
        } else {
            // Skips the check for this one resume and re-arms it, so the resume after a refusal
            // does not ask again behind the missing-permission dialog.
            isRequireCheck = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as happens when the request is interrupted, counts as refused;
        // otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == PERMISSION_REQUEST_CODE && granted) {
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    private void allPermissionsGranted() {
        setResult(RESULT_OK);
        finish();
    }

    //缺少权限提示
    private void showMissingPermissionDialog() {
        // Not cancelable, so back or an outside tap cannot close it; the exit button is the only
        // way out.
        new AlertDialog.Builder(this)
                .setTitle("帮助")
                .setMessage("当前应用缺少必要权限，请授权后再使用。")
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                })
                .show();
    }
}
