/*
 * Holds compile-time constants for one wallpaper group: a display name, a short code that
 * UrlFactory places in data URLs, and a download folder name.
 */
package com.melmevel.wallpapers;

public class Custom {
    // API
    public static final String API_BASE_URL = "";

    // Group
    public static final String GROUP_NAME = "Jungkook";
    public static final String GROUP_CODE = "jungkook";

    // Members
    public static final String[] MEMBERS = {
    };

    public static final String DOWNLOAD_PATH = "Jungkook by GNR Wallpapers";
}
