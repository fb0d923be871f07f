/*
 * Works out the app's storage root each time it is asked and derives the data folder from it.
 */
package com.baidu.mapframework.common.util;

import android.content.Context;

import com.baidu.platform.comapi.JNIInitializer;

import java.io.File;

/**
 * Where the app stores its files: the app's external files folder when there is one, else its
 * internal files folder. Data lives in "data" under that root.
 */
public class StorageSettings {

    public static class Storage {
        private final String rootPath;

        /**
         * Package-private, so roots come only from getCurrentStorage.
         */
        Storage(String rootPath) {
            this.rootPath = rootPath;
        }

        public String getRootPath() {
            return rootPath;
        }

        public String getDataPath() {
            // A root of "/x/files" gives "/x/files/data"; the folder itself is not created here.
            return rootPath + File.separator + "data";
        }
    }

    private static final StorageSettings INSTANCE = new StorageSettings();

    public static StorageSettings getInstance() {
        return INSTANCE;
    }

    public Storage getCurrentStorage() {
        Context context = JNIInitializer.getCachedContext();
        // getExternalFilesDir returns null when external storage is unavailable; in that case the
        // internal files folder is used.
        File dir = context.getExternalFilesDir(null);
        // A new Storage is built on each call, so a change in storage availability is picked up
        // next time.
        return new Storage((dir != null ? dir : context.getFilesDir()).getAbsolutePath());
    }
}
