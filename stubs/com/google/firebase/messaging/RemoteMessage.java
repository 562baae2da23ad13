// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served by Maven Central): one push
// message, its sender, data and notification.
package com.google.firebase.messaging;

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
            return new RemoteMessage(to, new HashMap<>(data), body == null ? null : new Notification(body));
        }
    }
}
