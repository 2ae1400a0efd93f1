// Stand-in: Firebase's instance-id service (Google's push servers) can't be had here. Written from
// the app's callers only (getInstance(), getToken()).
package com.google.firebase.iid;

import java.util.UUID;

/** Issues this install's push token once and keeps it. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
