/*
 * Helpers for file storage: a mounted-state check for external storage, making sure a path's
 * parent directory exists, and replacing a file with a new empty one. Failures come back as false
 * or null rather than exceptions.
 */
package com.renbevo.doctor.app.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * SD卡文件工具
 */
public class SDCardUtil {

    /**
     * SD卡是否可用
     */
    public static boolean checkSDCardState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 文件的上级目录是否存在，create为true时不存在则创建
     */
    public static boolean checkParentExist(String path, boolean create) {
        File parent = new File(path).getParentFile();
        // A path with no parent part, such as "a.txt", counts as existing. When create is true,
        // mkdirs builds every missing level, and a false from mkdirs is returned as is.
        if (parent == null || parent.exists()) {
            return true;
        }
        return create && parent.mkdirs();
    }

    /**
     * 新建空文件（已存在则先删除），失败返回null
     */
    public static File createNewFile(String path) {
        File file = new File(path);
        try {
            // An existing file that cannot be deleted gives null rather than being reused. A false
            // from createNewFile also gives null.
            if (file.exists() && !file.delete()) {
                return null;
            }
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
