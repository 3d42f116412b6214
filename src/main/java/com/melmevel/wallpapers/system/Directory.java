/*
 * Builds the download folder's path inside the pictures directory once, then reuses it.
 */
package com.melmevel.wallpapers.system;

import java.io.File;

public final class Directory {

    private static File m_downloadDirectory = null;

    public static File getDownloadDirectory() {
        // Only the first call builds the path; later calls return the cached File.
        if (m_downloadDirectory == null) {
            m_downloadDirectory = new File(PathUtils.getPicturesDirectory(), "Jungkook by Example Studio");
        }

        return m_downloadDirectory;
    }

}
