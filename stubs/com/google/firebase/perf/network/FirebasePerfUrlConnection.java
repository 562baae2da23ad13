// Stand-in for Firebase Performance's FirebasePerfUrlConnection (not served by Maven Central): no
// traces are recorded; each call does the plain java.net work it wraps.
package com.google.firebase.perf.network;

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
        return connection;
    }
}
