// Stand-in for Firebase Cloud Messaging, which needs the maker's Firebase project: a subscription
// is written to the log under the tag "FirebaseMessaging" and completes at once.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed " + topic);
        return Tasks.forResult(null);
    }
}
