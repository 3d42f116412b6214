package com.melmevel.wallpapers;

import java.util.Date;

public class UrlFactory {

    private static final String BASE_URL = "";

    // Data is stored per weekday; the folder is the day before today, shifted back by weekdayCount days.
    public static String recent(final int idx, final int weekdayCount) {
        Date date = new Date();
        final String[] DAY_NAMES = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

        // getDay() is 0 for Sunday through 6 for Saturday. Adding 7 before the modulo keeps the
        // index non-negative for weekdayCount up to 6. For example, Sunday with weekdayCount 0
        // gives -1, then (−1 + 7) % 7 = 6, which is "sat". The spinner only supplies offsets 0 to
        // 5.
        final int weekdayIndex = date.getDay() - 1 - weekdayCount;
        final String dayName = DAY_NAMES[(weekdayIndex + 7) % 7];
        return "https://wallpapers.example/wallpapers/" + Custom.GROUP_CODE + "/" + dayName + "/" + idx + ".json";
    }

    private static String getBaseUrl() {
        return BASE_URL;
    }
}
