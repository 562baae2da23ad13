package video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares a recorded or picked video for upload at outputPath. No served library re-encodes
 * video here, so this is a plain pass-through: the video is copied unchanged (from inputPath when
 * that file can be read, else from inputUri), reporting start, whole-percent progress and then
 * success with the output path, or failure. The copy runs on a thread of its own; the listener is
 * called on the main thread.
 */
public class VideoCompressor {

    public interface CompressionListener {
        void onStart();

        void onProgress(float percent);

        void onSuccess(String outputPath);

        void onFailure();
    }

    private final Context context;
    private final String inputPath;
    private final Uri inputUri;
    private final String outputPath;
    private final CompressionListener listener;
    /**
     * Bound to the main looper, so every listener call lands on the main thread whichever thread
     * does the copy.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoCompressor(Context context, String inputPath, Uri inputUri, String outputPath, CompressionListener listener) {
        this.context = context.getApplicationContext();
        this.inputPath = inputPath;
        this.inputUri = inputUri;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    public void execute() {
        new Thread(this::copy, "VideoCompressor").start();
    }

    private void copy() {
        mainHandler.post(listener::onStart);
        File output = new File(outputPath);
        try {
            // A readable file is preferred because its length gives a total for the percentage; a
            // Uri stream has no known length.
            File input = inputPath != null ? new File(inputPath) : null;
            long total;
            InputStream in;
            if (input != null && input.canRead()) {
                total = input.length();
                in = new FileInputStream(input);
            } else {
                // -1 marks an unknown size: percent then stays 0, so no onProgress is posted, only
                // onStart and then onSuccess or onFailure.
                total = -1;
                in = context.getContentResolver().openInputStream(inputUri);
            }
            // openInputStream can return null; turning that into an IOException ends it in
            // onFailure like any other read error.
            if (in == null) {
                throw new IOException("Cannot open " + inputUri);
            }
            try (InputStream source = in; OutputStream out = new FileOutputStream(output)) {
                byte[] buffer = new byte[64 * 1024];
                long done = 0;
                int reported = 0;
                int read;
                while ((read = source.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // Whole percent, e.g. 32 MB done of 128 MB gives 25; it is posted only when it
                    // rises, so there are at most 100 progress calls whatever the buffer count.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent > reported) {
                        reported = percent;
                        mainHandler.post(() -> listener.onProgress(percent));
                    }
                }
            }
            mainHandler.post(() -> listener.onSuccess(outputPath));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A partial copy is deleted, so a failed run leaves no output file at outputPath.
            output.delete();
            mainHandler.post(listener::onFailure);
        }
    }
}
