package com.baidu.location.storage;

import appcontext.AppContextHolder;

import java.io.File;

/** Where FileLocationStore keeps its file. */
public class StorageUtil {

    /** The app's private files folder, or null when it cannot be had. */
    public static String getDirectory() {
        File dir = AppContextHolder.INSTANCE.getContext().getFilesDir();
        return dir == null ? null : dir.getPath();
    }
}
