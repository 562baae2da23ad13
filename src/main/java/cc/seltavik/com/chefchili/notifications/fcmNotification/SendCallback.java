/*
 * Sends a topic notification over a supplied HTTPS connection once an earlier step reports
 * success. onSuccess reads a stored key from preferences, sets authorization and JSON headers,
 * writes a JSON body with title and content under "data" and the topic under "to", then reads the
 * response status. Errors are printed rather than rethrown.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.content.SharedPreferences;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import callbacks.ResultCallback;

class SendCallback implements ResultCallback {

    final SharedPreferences preferences;
    final HttpsURLConnection connection;
    final String title;
    final String content;
    final String topic;

    SendCallback(SharedPreferences preferences, HttpsURLConnection connection, String title, String content, String topic) {
        this.preferences = preferences;
        this.connection = connection;
        this.title = title;
        this.content = content;
        this.topic = topic;
    }

    @Override
    public void onSuccess() {
        String key = preferences.getString("sp_cloud_messaging_key", null);
        // Without a stored key nothing is sent and the connection is left untouched.
        if (key != null) {
            try {
                // Headers must be set before getOutputStream, because opening the stream connects
                // and later header changes throw.
                connection.setRequestProperty("authorization", "key=" + key);
                connection.setRequestProperty("Content-Type", "application/json");
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("title", title);
                data.put("content", content);
                jsonObject.put("data", data);
                // For example, topic "news" becomes "/topics/news".
                jsonObject.put("to", "/topics/" + topic);
                OutputStream os = new BufferedOutputStream(connection.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));
                writer.write(jsonObject.toString());
                writer.flush();
                writer.close();
                os.close();
                // Asking for the response code completes the request and blocks until the reply
                // arrives.
                int responseCode = connection.getResponseCode();
                String responseMessage = connection.getResponseMessage();
                System.out.println("Response : " + responseCode + " : " + responseMessage);
                // For error status codes this call throws, so control jumps to the catch block
                // before the status check below.
                connection.getInputStream();
                if (responseCode == 200) {
                    System.out.println("Notification Success");
                } else {
                    System.out.println("Notification Error");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Exception e) {

    }
}
