// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by Maven Central): one push
// message, its sender, data and notification.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    private RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = data;
        this.notification = notification;
    }

    /** The message as the push service hands it on in an intent's extras ("gcm.n.body": the notification's body). */
    public RemoteMessage(Bundle extras) {
        this.from = extras.getString("from");
        this.data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.startsWith("gcm.") && extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
        String body = extras.getString("gcm.n.body");
        this.notification = body == null ? null : new Notification(body);
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {
        private final String to;
        private final Map<String, String> data = new HashMap<>();
        private String body;

        public Builder(String to) {
            this.to = to;
        }



        public RemoteMessage build() {
            // The destination given to the Builder becomes getFrom() here, while Firebase Cloud
            // Messaging's Builder stores it as the recipient, not as the sender.
            return new RemoteMessage(to, new HashMap<>(data), body == null ? null : new Notification(body));
        }
    }
}
