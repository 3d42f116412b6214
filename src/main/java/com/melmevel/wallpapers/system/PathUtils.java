package com.melmevel.wallpapers.system;

import android.os.Environment;

import java.io.File;

public final class PathUtils {

    /**
     * The shared Pictures folder on external storage.
     */
    public static File getPicturesDirectory() {
        // Only the path is returned; the folder is not created here.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }
}
