// Stand-in for Firebase Instance ID's result, which needs the maker's Firebase project.
package com.google.firebase.iid;

public interface InstanceIdResult {
}
