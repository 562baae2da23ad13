// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by Maven Central):
// the service that push messages and new tokens are handed to; with no push server, only a test
// hands it one.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
