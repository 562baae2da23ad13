// Stand-in for Firebase Performance's FirebasePerfUrlConnection (not served by Maven Central): no
// traces are recorded; each call does the plain java.net work it wraps. A connection to the push
// server's send endpoint goes to the push stand-in (messaging.SendConnection).
package com.google.firebase.perf.network;

import com.google.firebase.messaging.SendConnection;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }

    public static Object getContent(URL url) throws IOException {
        return url.getContent();
    }

    public static Object instrument(Object connection) {
        if (connection instanceof java.net.URLConnection
                && SendConnection.HOST.equals(((java.net.URLConnection) connection).getURL().getHost())) {
            return new SendConnection(((java.net.URLConnection) connection).getURL());
        }
        return connection;
    }
}
