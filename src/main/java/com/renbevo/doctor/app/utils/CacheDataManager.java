/*
 * Empties the app's internal cache directory and, when external storage is mounted, the external
 * one. It walks depth-first, so a directory's contents are deleted before the directory itself.
 * The cache directories themselves are kept.
 */
package com.renbevo.doctor.app.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理
 */
public class CacheDataManager {

    /**
     * 清空应用的内部和外部缓存目录
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (SDCardUtil.checkSDCardState()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * A null directory or a null listing ends the walk quietly. Failed deletes are ignored, so
     * leftovers stay in place and no error is raised.
     */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
