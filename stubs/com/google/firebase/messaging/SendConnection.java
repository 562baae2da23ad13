// Stand-in for Firebase Cloud Messaging's send endpoint (https://fcm.googleapis.com/fcm/send, a
// Google server): takes the JSON {"to": "/topics/<topic>", "data": {...}} that is posted to it,
// refuses a request without an "authorization: key=..." header (401), and hands the message to
// this install's messaging service when it is subscribed to that topic (200 either way, as the
// server answers for a topic with or without subscribers).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

public class SendConnection extends HttpsURLConnection {
    public static final String HOST = "fcm.googleapis.com";

    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private String answer;

    public SendConnection(URL url) {
        super(url);
    }

    @Override
    public OutputStream getOutputStream() {
        return body;
    }

    @Override
    public int getResponseCode() throws IOException {
        if (answer == null) {
            String key = getRequestProperty("authorization");
            // Any non-empty key passes here; the real server also answers 401 for a key it does
            // not know.
            if (key == null || !key.startsWith("key=") || key.length() == 4) {
                responseCode = HTTP_UNAUTHORIZED;
                responseMessage = "Unauthorized";
                answer = "";
            } else {
                responseCode = HTTP_OK;
                responseMessage = "OK";
                answer = deliver(body.toString("UTF-8"));
            }
        }
        return responseCode;
    }

    @Override
    public String getResponseMessage() throws IOException {
        getResponseCode();
        return responseMessage;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (getResponseCode() != HTTP_OK) {
            throw new IOException("Server returned HTTP response code: " + responseCode + " for URL: " + url);
        }
        return new ByteArrayInputStream(answer.getBytes("UTF-8"));
    }

    private static String deliver(String request) throws IOException {
        try {
            JSONObject json = new JSONObject(request);
            String to = json.getString("to");
            if (to.startsWith("/topics/") && FirebaseMessaging.getInstance().isSubscribed(to.substring(8))) {
                Context context = FirebaseApp.getInstance().getApplicationContext();
                Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
                intent.putExtra("from", to);
                JSONObject data = json.optJSONObject("data");
                for (Iterator<String> keys = data == null ? null : data.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    intent.putExtra(key, data.getString(key));
                }
                context.startService(intent);
            }
            return "{\"message_id\":" + System.nanoTime() + "}";
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    public void connect() {
        connected = true;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean usingProxy() {
        return false;
    }

    @Override
    public String getCipherSuite() {
        return null;
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return null;
    }

    @Override
    public Certificate[] getServerCertificates() {
        return null;
    }
}
