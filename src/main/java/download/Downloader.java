/*
 * Writes into a .part file next to the target and renames it only once the stream is fully copied,
 * so the target name appears only for a complete file. The listener is called directly from this
 * method, on the same thread, in the order start, progress, then success or error.
 */
package download;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches one file into the app's files folder, as files/contentId/tag, on the calling thread.
 * http(s) addresses are downloaded; content and file Uris are copied. The listener hears the
 * start, the progress in percent (when the size is known) and then either the tag or an error.
 * A failed download leaves no partial file behind.
 */
public final class Downloader {

    public interface DownloadListener {
        void onStart();

        void onProgress(float progress);

        void onSuccess(String fileTag);

        void onError();
    }

    private Downloader() {
    }

    public static void download(Context context, String contentId, Uri uri, String tag, DownloadListener listener) {
        File target = new File(new File(context.getFilesDir(), contentId), tag);
        File partial = new File(target.getPath() + ".part");
        listener.onStart();
        try {
            File folder = target.getParentFile();
            // A folder that is missing and cannot be made fails the download before anything is
            // opened.
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            long total;
            InputStream in;
            String scheme = uri.getScheme();
            if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
                in = context.getContentResolver().openInputStream(uri);
                // Local Uris have no known length, so no progress is reported for them.
                total = -1;
            } else {
                URLConnection connection = new URL(uri.toString()).openConnection();
                // Any status outside 200 to 299 fails the download: for example, 404 / 100 is 4.
                if (connection instanceof HttpURLConnection
                        && ((HttpURLConnection) connection).getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode());
                }
                // This is -1 when the server sends no length, which also turns progress off.
                total = connection.getContentLengthLong();
                in = connection.getInputStream();
            }
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            try (InputStream input = in; OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = input.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Percent of bytes copied so far: 50000 of 200000 gives 25.0.
                        listener.onProgress(done * 100f / total);
                    }
                }
            }
            // Both streams are closed by this point. An old target is removed first, and a failed
            // delete or rename counts as an error.
            if ((target.exists() && !target.delete()) || !partial.renameTo(target)) {
                throw new IOException("Cannot write " + target);
            }
            listener.onSuccess(tag);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // The partial file is removed whatever failed. Runtime exceptions are caught as well,
            // so they also end in onError rather than escaping.
            partial.delete();
            listener.onError();
        }
    }
}
