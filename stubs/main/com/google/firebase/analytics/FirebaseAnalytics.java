// Stand-in for Firebase Analytics, which needs the maker's Firebase project: each event is written
// to the log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    public static final class Param {
        public static final String ITEM_ID = "item_id";
    }

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // Null params throw here, unlike Firebase.
        Log.i("FirebaseAnalytics", name + " " + params.getString(Param.ITEM_ID));
    }
}
